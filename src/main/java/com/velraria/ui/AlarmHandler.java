/*
 * Shows the dialog whose id is the message's what value and prints a fixed marker line.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;

class AlarmHandler extends Handler {

	final ActivityMain activity;

	AlarmHandler(ActivityMain act) {
		this.activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		this.activity.showDialog(msg.what);
		System.out.println("--------------------------\u6536\u5230\u62a5\u8b66");

		// obj must be a non-null Boolean, or unboxing fails. When it is true, arg1 is passed
		// unchanged to playAlarm.
		if ((Boolean) msg.obj) {
			this.activity.playAlarm(msg.arg1);
		}
		super.handleMessage(msg);
	}

}
