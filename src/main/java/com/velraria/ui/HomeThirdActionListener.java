package com.velraria.ui;

import android.view.View;

class HomeThirdActionListener implements View.OnClickListener {
    final ActivityHome activity;

    HomeThirdActionListener(ActivityHome activityhome) {
        activity = activityhome;
    }

    public void onClick(View view) {
        activity.app.getClient().wanClient.pauseCurtain(activity.currentDevice);
        activity.removeDialog(-10);
    }
}
