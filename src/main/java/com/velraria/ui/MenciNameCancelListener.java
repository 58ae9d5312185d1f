/*
 * Cancel button of ActivitySetDeviceMenci's name dialog; it sends nothing and only drops the
 * dialog.
 */
package com.velraria.ui;

import android.view.View;

/**
 * Dialog id 1 must match its showDialog id; removal discards the cached instance.
 */
class MenciNameCancelListener implements View.OnClickListener {
	final ActivitySetDeviceMenci activity;

	MenciNameCancelListener(ActivitySetDeviceMenci activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.removeDialog(1);
	}
}
