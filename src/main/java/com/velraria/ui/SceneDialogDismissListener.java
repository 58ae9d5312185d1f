/*
 * Click listener that only removes the dialog whose id was given at construction, leaving the
 * scene untouched.
 */
package com.velraria.ui;

import android.view.View;

class SceneDialogDismissListener implements View.OnClickListener {
	final ActivityScene activity;
	private final int dialogId;

	SceneDialogDismissListener(ActivityScene act, int actionId) {
		activity = act;
		dialogId = actionId;
	}

	@Override
	public void onClick(View v) {
		activity.removeDialog(dialogId);
	}
}
