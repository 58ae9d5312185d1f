/*
 * On click, asks the activity to delete its scene, then removes the dialog whose id was given at
 * construction.
 */
package com.velraria.ui;

import android.view.View;

class SceneDialogPositiveListener implements View.OnClickListener {
	final ActivityScene activity;
	private final int dialogId;

	SceneDialogPositiveListener(ActivityScene act, int actionId) {
		activity = act;
		dialogId = actionId;
	}

	@Override
	public void onClick(View v) {
		activity.deleteScene();
		activity.removeDialog(dialogId);
	}
}
