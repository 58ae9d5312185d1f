/*
 * Opens ActivityInputUsername with an explicit intent from the login screen. The login activity is
 * not finished, so it stays underneath.
 */
package com.velraria.ui;

import android.content.Intent;
import android.view.View;

class LoginToUsernameListener implements View.OnClickListener {
    final ActivityLogin activity;

    LoginToUsernameListener(ActivityLogin activitylogin) {
        activity = activitylogin;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, ActivityInputUsername.class);
        activity.startActivity(intent);
    }
}
