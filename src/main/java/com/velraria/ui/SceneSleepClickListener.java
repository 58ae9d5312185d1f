/*
 * Click handler for a sleep scene tile whose tag must be a Scene. It either warns with a toast or
 * hands the scene to the WAN client's trigger.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.Toast;

import com.torvelin.model.DeviceState;
import com.torvelin.model.Scene;

class SceneSleepClickListener implements View.OnClickListener {
	final ActivityScene activity;

	SceneSleepClickListener(ActivityScene act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		// A tag that is not a Scene throws ClassCastException here, and a null tag throws
		// NullPointerException at getState.
		Scene scene = (Scene) v.getTag();
		// Scenes in the Open state cannot be closed by hand; only a scene that is not Open is
		// triggered.
		if (scene.getState() == DeviceState.Open) {
			Toast.makeText(activity, "Manual scene closing is prohibited.",
					1000).show();
		} else {
			activity.clientCore.wanClient.trigger(scene);
		}
	}
}
