/*
 * Click listener that only removes the dialog whose id was given at construction, leaving the
 * scene untouched.
 */
package com.velraria.ui;

import android.view.View;

class SceneTempDialogDismissListener implements View.OnClickListener {
	final ActivitySceneTemp activity;
	private final int dialogId;

	SceneTempDialogDismissListener(ActivitySceneTemp act, int actionId) {
		activity = act;
		dialogId = actionId;
	}

	@Override
	public void onClick(View v) {
		activity.removeDialog(dialogId);
	}
}
