/*
 * Logs out the current user by name over the LAN client, stops the service and then kills the
 * process. This is the same sequence LogoutListener runs.
 */
package com.velraria.ui;

import android.view.View;

import com.torvelin.model.User;

class QuitListener implements View.OnClickListener {

	final ActivityMain activity;

	QuitListener(ActivityMain acm) {
		this.activity = acm;
	}

	@Override
	public void onClick(View v) {
		User user = new User();
		user.setName(activity.app.getLoginUser().getName());
		activity.service.lanClient.logout(user);
		activity.service.stop();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
