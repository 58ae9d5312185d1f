/*
 * On click, asks the activity to edit its scene, then removes the dialog whose id was given at
 * construction.
 */
package com.velraria.ui;

import android.view.View;

class SceneTempDialogNeutralListener implements View.OnClickListener {
	final ActivitySceneTemp activity;
	private final int dialogId;

	SceneTempDialogNeutralListener(ActivitySceneTemp act, int actionId) {
		activity = act;
		dialogId = actionId;
	}

	@Override
	public void onClick(View v) {
		activity.editScene();
		activity.removeDialog(dialogId);
	}
}
