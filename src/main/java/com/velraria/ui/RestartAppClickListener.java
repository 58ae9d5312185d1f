/*
 * Restarts the app. After the admin activity's cleanup, it starts the package's launch intent with
 * CLEAR_TOP and then kills its own process.
 */
package com.velraria.ui;

import android.content.Intent;
import android.os.Process;
import android.view.View;

class RestartAppClickListener implements View.OnClickListener {
    final ActivityMainAdmin activity;

    RestartAppClickListener(ActivityMainAdmin activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
    	// cleanUp has to run first, because killProcess ends the process without any further
    	// lifecycle callbacks.
    	activity.cleanUp();
    	
		Intent intent = activity.getBaseContext().getPackageManager() .getLaunchIntentForPackage( activity.getBaseContext() .getPackageName() );  
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
    	
    	Process.killProcess(Process.myPid());
	}
}
