/*
 * Curtain dialog button that sends a close command over the WAN client for ActivityHome's
 * currentDevice, then removes dialog -10.
 */
package com.velraria.ui;

import android.view.View;

class HomeCurtainCloseListener implements View.OnClickListener {
    final ActivityHome activity;

    HomeCurtainCloseListener(ActivityHome activityhome) {
        activity = activityhome;
    }

    public void onClick(View view) {
        activity.app.getClient().wanClient.closeCurtain(activity.currentDevice);
        activity.removeDialog(-10);
    }
}
