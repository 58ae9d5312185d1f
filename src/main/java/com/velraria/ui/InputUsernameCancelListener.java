/*
 * Click handler on the username screen that delegates to ActivityInputUsername.goBack.
 */
package com.velraria.ui;

import android.view.View;

class InputUsernameCancelListener implements View.OnClickListener {
    final ActivityInputUsername activity;

    InputUsernameCancelListener(ActivityInputUsername activityinputusername) {
        activity = activityinputusername;
    }

    public void onClick(View view) {
        activity.goBack();
    }
}
