/*
 * Starts an activity through the implicit action IGRSBaseServiceEntry.foo when a login-screen
 * control is clicked.
 */
package com.velraria.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

/**
 * IGRS 启动按钮点击监听器
 */
class IgrsLaunchListener implements View.OnClickListener {
    final ActivityLogin activity;

    IgrsLaunchListener(ActivityLogin activitylogin) {
        activity = activitylogin;
    }

    public void onClick(View view) {
        try {
            Intent launchIntent = new Intent("IGRSBaseServiceEntry.foo");
            activity.startActivity(launchIntent);
            // manualRefresh is set only after startActivity returns. When no activity handles the
            // action, it stays unchanged and ActivityNotFoundException leads to the logged error
            // and the toast.
            activity.manualRefresh = true;
        } catch (ActivityNotFoundException e) {
            Log.e("ActivityLogin", "IGRS " + "服务未找到！");
            Toast.makeText(activity, "IGRS " + "服务未找到！", 1000).show();
        }
    }
}
