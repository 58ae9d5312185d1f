/*
 * Removes managed dialog -1 and then finishes the username activity, so the dialog is torn down
 * before the screen closes.
 */
package com.velraria.ui;

import android.view.View;

class InputUsernameExitListener implements View.OnClickListener {
    final ActivityInputUsername activity;

    InputUsernameExitListener(ActivityInputUsername activityinputusername) {
        activity = activityinputusername;
    }

    public void onClick(View view) {
        activity.removeDialog(-1);
        activity.finish();
    }
}
