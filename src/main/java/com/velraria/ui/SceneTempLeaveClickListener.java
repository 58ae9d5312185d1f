/*
 * Unlike ActivityScene's tile handlers, this one has no state check and no toast. The tagged Scene
 * goes straight to the WAN client's trigger, and then the activity's saveSceneType and
 * highlightSelectedScene run.
 */
package com.velraria.ui;

import android.view.View;

import com.torvelin.model.Scene;

/**
 * A null tag makes getId throw after the trigger call.
 */
class SceneTempLeaveClickListener implements View.OnClickListener {
	final ActivitySceneTemp activity;

	SceneTempLeaveClickListener(ActivitySceneTemp act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		// Triggers in any state; the scene id is recorded before highlightSelectedScene runs.
		Scene scene = (Scene) v.getTag();
		activity.clientCore.wanClient.trigger(scene);
		activity.saveSceneType(scene.getId());
		activity.highlightSelectedScene();
	}
}
