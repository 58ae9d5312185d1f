/*
 * Click listener that asks the activity to resend and keeps no state besides the activity.
 */
package com.velraria.ui;

import android.view.View;

class SendLaterRetryClickListener implements View.OnClickListener {
	final ActivitySendLater activity;

	SendLaterRetryClickListener(ActivitySendLater activity0) {
		activity = activity0;
	}

	@Override
	public void onClick(View v) {
		activity.resend();
	}
}
