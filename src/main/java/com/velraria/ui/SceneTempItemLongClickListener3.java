package com.velraria.ui;

import android.view.View;

import com.torvelin.util.AppConstants;
import com.torvelin.model.Scene;

class SceneTempItemLongClickListener3 implements View.OnLongClickListener {
	final ActivitySceneTemp activity;

	SceneTempItemLongClickListener3(ActivitySceneTemp act) {
		activity = act;
	}

	/**
	 * Records the pressed scene, then opens dialog 0 only in LAN mode (wanFlag null).
	 */
	@Override
	public boolean onLongClick(View v) {
		Scene ref3 = (Scene) v.getTag();
		activity.scene = ref3;
		if (AppConstants.wanFlag == null) {
			activity.showDialog(0);
		}
		return true;
	}
}
