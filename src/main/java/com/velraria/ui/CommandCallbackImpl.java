/*
 * Acts on commands from the client. Command 1 kills the app's own process, and command 2 sets the
 * shared AppConstants.commandState to 2. Any other value is ignored.
 */
package com.velraria.ui;

import com.torvelin.client.CommandCallback;
import com.torvelin.util.AppConstants;

class CommandCallbackImpl implements CommandCallback {

	final ActivityMain activity;

	CommandCallbackImpl(ActivityMain acm) {
		this.activity = acm;
	}

	@Override
	public void onCommand(int command) {
		switch (command) {
		case 1:
			android.os.Process.killProcess(android.os.Process.myPid());
			break;
		case 2:
			AppConstants.commandState = 2;
		}
	}

}
