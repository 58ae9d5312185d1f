/*
 * Back button of ActivityInputUsername; all back behaviour lives in the activity's goBack, which
 * this only calls.
 */
package com.velraria.ui;

import android.view.View;

class InputUsernameBackListener implements View.OnClickListener {
    final ActivityInputUsername activity;

    InputUsernameBackListener(ActivityInputUsername activityinputusername) {
        activity = activityinputusername;
    }

    public void onClick(View view) {
        activity.goBack();
    }
}
