/*
 * Long-press handler for a scene tile. It stores the tile's Scene in activity.scene before dialog
 * 0 can open, and it always consumes the press.
 */
package com.velraria.ui;

import android.view.View;

import com.torvelin.util.AppConstants;
import com.torvelin.model.Scene;

class SceneSleepLeaveLongClickListener implements View.OnLongClickListener {
	final ActivityScene activity;

	SceneSleepLeaveLongClickListener(ActivityScene act) {
		activity = act;
	}

	/**
	 * Records the pressed scene, then opens dialog 0 only in LAN mode (wanFlag null).
	 */
	@Override
	public boolean onLongClick(View v) {
		Scene scene = (Scene) v.getTag();
		// Set even in WAN mode, where no dialog follows.
		activity.scene = scene;
		if (AppConstants.wanFlag == null) {
			activity.showDialog(0);
		}
		return true;
	}
}
