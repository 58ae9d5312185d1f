/*
 * Click listener that removes the admin activity's managed dialog with the stored id; it acts
 * exactly like the close listener.
 */
package com.velraria.ui;

import android.view.View;

class MainAdminDialogDismissListener implements View.OnClickListener {
    final ActivityMainAdmin activity;

    private final int dialogId;
    MainAdminDialogDismissListener(ActivityMainAdmin activity, int dialogId)
    {
        this.activity = activity;
        this.dialogId = dialogId;
    }

    @Override
    public void onClick(View arg0) {
    	activity.removeDialog(dialogId);
	}
}
