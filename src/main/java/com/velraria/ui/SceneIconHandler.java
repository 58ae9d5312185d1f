/*
 * Updates a scene button's icon on the activity's thread when a message with what 1 carries a
 * Scene in obj. The scene id picks the icon family: ids 1, 2 and 3 have their own open and closed
 * drawables, and any other id uses the normal pair. The scene's state then picks open or closed.
 * Other what values change nothing.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;

import com.torvelin.model.DeviceState;
import com.torvelin.model.Scene;

import smarthome.linxee.com.R;

class SceneIconHandler extends Handler {
	final ActivityScene activity;

	SceneIconHandler(ActivityScene act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		// The cast runs before the switch, so every message, whatever its what, must carry a Scene
		// or null in obj, or it throws.
		Scene scene = (Scene) msg.obj;
		SceneButton button;
		switch (msg.what) {
		case 1:
			// a scene's button has the view id sceneId * 1000 + 1
			switch (scene.getId()) {
			case 1:
				button = (SceneButton) activity.findViewById(scene.getId()
						* 1000 + 1);
				// Scene 2, for example, looks up view 2001; if no such view is found, the icon
				// stays as it was.
				if (button != null) {
					if (scene.getState() == DeviceState.Open) {
						button.setAllBackgroundResource(R.drawable.i_bg_scene_at_open);
					} else {
						button.setAllBackgroundResource(R.drawable.i_bg_scene_at_close);
					}
				}
				break;
			case 2:
				button = (SceneButton) activity.findViewById(scene
						.getId() * 1000 + 1);
				if (button != null) {
					if (scene.getState() == DeviceState.Open) {
						button.setAllBackgroundResource(R.drawable.i_bg_scene_sleep_open);
					} else {
						button.setAllBackgroundResource(R.drawable.i_bg_scene_sleep_close);
					}
				}
				break;
			case 3:
				button = (SceneButton) activity.findViewById(scene
						.getId() * 1000 + 1);
				if (button != null) {
					if (scene.getState() == DeviceState.Open) {
						button.setAllBackgroundResource(R.drawable.i_bg_scene_leave_open);
					} else {
						button.setAllBackgroundResource(R.drawable.i_bg_scene_leave_close);
					}
				}
				break;
			default:
				button = (SceneButton) activity.findViewById(scene
						.getId() * 1000 + 1);
				if (button != null) {
					if (scene.getState() == DeviceState.Open) {
						button.setAllBackgroundResource(R.drawable.i_bg_scene_normal_open);
					} else {
						button.setAllBackgroundResource(R.drawable.i_bg_scene_normal_close);
					}
				}
				break;
			}
		}
		super.handleMessage(msg);
	}
}
