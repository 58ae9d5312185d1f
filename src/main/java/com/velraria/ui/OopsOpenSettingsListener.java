/*
 * Opens the system settings screen, removes login dialogs 1 and 0, and then kills the app's own
 * process.
 */
package com.velraria.ui;

import android.content.Intent;
import android.view.View;

class OopsOpenSettingsListener implements View.OnClickListener {
    final ActivityLogin activity;

    OopsOpenSettingsListener(ActivityLogin activitylogin) {
        activity = activitylogin;
    }

    public void onClick(View view) {
        activity.startActivity(new Intent("android.settings.SETTINGS"));
        activity.removeDialog(1);
        activity.removeDialog(0);
        // Ends the app's own process at once, so no code after this call runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
