/*
 * Curtain dialog button that sends an open command over the WAN client for currentDevice, then
 * removes dialog -10.
 */
package com.velraria.ui;

import android.view.View;

class HomeCurtainOpenListener implements View.OnClickListener {
    final ActivityHome activity;

    HomeCurtainOpenListener(ActivityHome activityhome) {
        activity = activityhome;
    }

    public void onClick(View view) {
        activity.app.getClient().wanClient.openCurtain(activity.currentDevice);
        activity.removeDialog(-10);
    }
}
