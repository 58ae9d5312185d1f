/*
 * Click listener that removes the admin activity's managed dialog with the id fixed at
 * construction, whichever view was clicked.
 */
package com.velraria.ui;

import android.view.View;

class MainAdminDialogCloseListener implements View.OnClickListener {
    final ActivityMainAdmin activity;

    private final int dialogId;
    MainAdminDialogCloseListener(ActivityMainAdmin activity, int dialogId)
    {
        this.activity = activity;
        this.dialogId = dialogId;
    }

    @Override
    public void onClick(View arg0) {
    	activity.removeDialog(dialogId);
	}
}
