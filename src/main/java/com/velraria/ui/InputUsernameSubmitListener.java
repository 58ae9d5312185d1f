package com.velraria.ui;

import android.view.View;

class InputUsernameSubmitListener implements View.OnClickListener {
    final ActivityInputUsername activity;

    InputUsernameSubmitListener(ActivityInputUsername activityinputusername) {
        activity = activityinputusername;
    }

    public void onClick(View view) {
        activity.goBack();
    }
}
