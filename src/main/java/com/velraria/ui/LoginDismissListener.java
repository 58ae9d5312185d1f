/*
 * Click handler on the login screen that removes the activity's managed dialog with id -1.
 */
package com.velraria.ui;

import android.view.View;

class LoginDismissListener implements View.OnClickListener {
    final ActivityLogin activity;

    LoginDismissListener(ActivityLogin activitylogin) {
        activity = activitylogin;
    }

    public void onClick(View view) {
        activity.removeDialog(-1);
    }
}
