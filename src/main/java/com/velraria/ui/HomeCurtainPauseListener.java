/*
 * Curtain dialog button that sends a pause command over the WAN client for ActivityHome's
 * currentDevice, then removes dialog -10.
 */
package com.velraria.ui;

import android.view.View;

class HomeCurtainPauseListener implements View.OnClickListener {
    final ActivityHome activity;

    HomeCurtainPauseListener(ActivityHome activityhome) {
        activity = activityhome;
    }

    public void onClick(View view) {
        activity.app.getClient().wanClient.pauseCurtain(activity.currentDevice);
        activity.removeDialog(-10);
    }
}
