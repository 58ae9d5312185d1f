/*
 * Reports a send result on the activity's thread. Any message first closes a showing progress
 * dialog; then what 1 shows a success toast and what 2 a failure toast asking to resend.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SendLaterHandler extends Handler {
	final ActivitySendLater activity;

	SendLaterHandler(ActivitySendLater activity0) {
		activity = activity0;
	}

	@Override
	public void handleMessage(Message msg) {
		// Dismissing before the switch means any what value, even one not matched below, closes
		// the dialog.
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		switch (msg.what) {
		case 1:
			Toast.makeText(activity, "send successful", 1000).show();
			break;
		case 2:
			Toast.makeText(activity, "send failed,please resend", 1000).show();
			break;
		}
		super.handleMessage(msg);
	}
}
