/*
 * Exit button of the admin main screen: it stops the activity's client, then kills the app's own
 * process, which ends the whole app at once.
 */
package com.velraria.ui;

import android.os.Process;
import android.view.View;

class AdminExitClickListener implements View.OnClickListener {
    final ActivityMainAdmin activity;

    AdminExitClickListener(ActivityMainAdmin activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
    	
    	// Disconnects the client before killing the process, because nothing runs after
    	// killProcess.
    	activity.client.stop();
    	Process.killProcess(Process.myPid());
	}
}
