/*
 * Turns connection state messages for ActivityMain into toasts and reconnect calls. obj must be a
 * ConnectionState; a null obj throws NullPointerException when the switch reads it.
 * disconnectCount lives on the activity, so it carries over from one message to the next.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.torvelin.net.ConnectionState;
import com.torvelin.util.AppConstants;
import com.torvelin.util.AppStateUtil;

class MainConnectionStateHandler extends Handler {

	final ActivityMain activity;

	MainConnectionStateHandler(ActivityMain act) {
		this.activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		ConnectionState state = (ConnectionState) msg.obj;
		// Only Connected and DisConnected are handled; other states do nothing.
		switch (state) {
		case Connected:
			// This toast shows on every Connected message, and the disconnect counter is not reset
			// by it.
			Toast.makeText(this.activity, "The connection with the server successfully", 1000).show();
			break;
		case DisConnected:
			// Counting from 0, the counter climbs to 10 over ten disconnects. The eleventh resets
			// it and toasts, unless the app is in the background.
			if (this.activity.disconnectCount > 9) {
				this.activity.disconnectCount = 0;
				if (AppStateUtil.isAppInBackground(this.activity)) {
					// In the background the toast is replaced by a debug log line with an empty
					// tag.
					Log.d("", "------------------Main\u5728\u540e\u53f0\u8fd0\u884c");
				} else {
					Toast.makeText(this.activity, "Connecting with server is cut off", 1000).show();
				}

			} else {
				this.activity.disconnectCount += 1;
			}
			// When enabled, a reconnect is tried on every disconnect, whether or not it was
			// toasted.
			if (AppConstants.reconnectEnabled) {
				this.activity.service.connect(1);
			}
			break;
		}
		super.handleMessage(msg);
	}

}
