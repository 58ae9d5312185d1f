/*
 * Handles the two outcomes of a scene deletion on the activity's thread. A message with what 1
 * closes the progress dialog, reloads sceneList from clientCore, pads it, redraws it, refreshes
 * the WAN client and logs the deleted name. A message with what 2 closes the dialog and shows a
 * failure toast.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SceneTempDeleteHandler extends Handler {
	final ActivitySceneTemp activity;

	SceneTempDeleteHandler(ActivitySceneTemp act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		System.out.println("-----1:" + msg.what);
		switch (msg.what) {
		case 1:
			System.out.println("-----2:" + msg.what);
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			activity.sceneList = activity.clientCore.scenes;
			activity.addPaddingIfOdd();
			activity.refreshScenes();
			activity.clientCore.wanClient.refresh();

			// An empty name is logged when no scene is set on the activity.
			String actName = "";
			if (activity.scene != null) {
				actName = activity.scene.getName();
			}
			activity.writeLog("Delete device “" + actName + "”");
			break;
		case 2:
			System.out.println("-----3:" + msg.what);
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			Toast.makeText(activity, "Deletion failed", 1000).show();
			break;
		}
		super.handleMessage(msg);
	}
}
