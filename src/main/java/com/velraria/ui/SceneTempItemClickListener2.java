package com.velraria.ui;

import android.view.View;

import com.torvelin.model.Scene;

class SceneTempItemClickListener2 implements View.OnClickListener {
	final ActivitySceneTemp activity;

	SceneTempItemClickListener2(ActivitySceneTemp act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		// Triggers in any state; the scene id is recorded before highlightSelectedScene runs.
		Scene ref2 = (Scene) v.getTag();
		activity.appSession.wanClient.trigger(ref2);
		activity.saveSceneType(ref2.getId());
		activity.highlightSelectedScene();
	}
}
