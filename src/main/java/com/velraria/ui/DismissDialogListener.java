/*
 * Click handler that removes the ActivityMain managed dialog with the id given at construction. It
 * behaves the same as DismissDialogIdListener.
 */
package com.velraria.ui;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	private final int dialogId;

	final ActivityMain activity;

	DismissDialogListener(ActivityMain acm, int dialogId) {
		this.activity = acm;
		this.dialogId = dialogId;
	}

	@Override
	public void onClick(View v) {
		this.activity.removeDialog(this.dialogId);
	}

}
