/*
 * Restarts the app. It cleans up the activity and logs the user out over the LAN client. It then
 * launches the package's own launch intent with CLEAR_TOP and kills the current process.
 */
package com.velraria.ui;

import android.content.Intent;
import android.view.View;

import com.torvelin.model.User;

class RestartAppListener implements View.OnClickListener {

	final ActivityMain activity;

	RestartAppListener(ActivityMain acm) {
		this.activity = acm;
	}

	@Override
	public void onClick(View arg0) {
		activity.cleanUp();
		User user = new User();
		user.setName(activity.app.getLoginUser().getName());
		activity.service.lanClient.logout(user);
		// getLaunchIntentForPackage returns null when the package declares no launcher activity.
		// The next line needs one to exist.
		Intent i = activity.getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(i);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
