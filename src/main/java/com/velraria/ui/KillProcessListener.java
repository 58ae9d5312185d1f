/*
 * Click handler that ends the whole app process at once by killing its own pid, skipping normal
 * activity finishing.
 */
package com.velraria.ui;

import android.view.View;

class KillProcessListener implements View.OnClickListener {
    final ActivityLogin activity;

    KillProcessListener(ActivityLogin activitylogin) {
        activity = activitylogin;
    }

    public void onClick(View view) {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
