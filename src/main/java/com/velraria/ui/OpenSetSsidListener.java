/*
 * Opens ActivitySetSSID from the login screen. overridePendingTransition is called right after
 * startActivity, so the translate_to_left animations replace the default transition.
 */
package com.velraria.ui;

import android.content.Intent;
import android.view.View;

import smarthome.linxee.com.R;

class OpenSetSsidListener implements View.OnClickListener {
    final ActivityLogin activity;

    OpenSetSsidListener(ActivityLogin activitylogin) {
        activity = activitylogin;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, ActivitySetSSID.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.translate_to_left, R.anim.translate_to_left_hide);
    }
}
