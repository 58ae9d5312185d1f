/*
 * Click handler on the home screen that removes the activity's managed dialog with id -10.
 */
package com.velraria.ui;

import android.view.View;

class HomeDialogDismissListener implements View.OnClickListener {
    final ActivityHome activity;

    HomeDialogDismissListener(ActivityHome activityhome) {
        activity = activityhome;
    }

    public void onClick(View view) {
        activity.removeDialog(-10);
    }
}
