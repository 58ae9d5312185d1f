/*
 * Click handler that opens ActivityLogin's managed dialog -1 through showDialog.
 */
package com.velraria.ui;

import android.view.View;

class ShowLoginDialogListener implements View.OnClickListener {
    final ActivityLogin activity;

    ShowLoginDialogListener(ActivityLogin activitylogin) {
        activity = activitylogin;
    }

    public void onClick(View view) {
        activity.showDialog(-1);
    }
}
