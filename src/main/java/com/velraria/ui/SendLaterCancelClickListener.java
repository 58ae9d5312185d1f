/*
 * Click listener that hands control to the activity's closeAndExit and does nothing else.
 */
package com.velraria.ui;

import android.view.View;

class SendLaterCancelClickListener implements View.OnClickListener {
	final ActivitySendLater activity;

	SendLaterCancelClickListener(ActivitySendLater activity0) {
		activity = activity0;
	}

	@Override
	public void onClick(View v) {
		activity.closeAndExit();
	}
}
