/*
 * Checks the name typed in the scene rename dialog and, if it passes, sends an update of the
 * scene's Name column through the LAN client. The checks run in this order: not empty,
 * NameValidator, not blank, not already in sceneDao. The first check that fails shows a toast and
 * keeps the dialog open.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvelin.util.NameValidator;

import smarthome.linxee.com.R;

/**
 * 保存名称的事件
 * 
 */
class SaveNameListener implements View.OnClickListener {
    private final EditText nameInput;
    final  ActivitySetSceneModelNewAdd activity;



	SaveNameListener(ActivitySetSceneModelNewAdd activitysetscenemodelnewadd, EditText nameinput) {
		this.activity = activitysetscenemodelnewadd;
		nameInput = nameinput;
	}

	@Override
	public void onClick(View v) {
		// extraText is set before any check, so it holds the typed text even when the save is
		// rejected; SceneHandler later logs this value.
		activity.extraText = nameInput.getText().toString();
		if (activity.extraText.length() > 0) {
			if (!NameValidator.isValidName(activity.extraText)) {
				Toast.makeText(
						activity,
						activity.getResources().getString(R.string.s_msg_name),
						1000).show();
				return;
			}
			// Catches text made only of spaces, such as "   ", which passes the length check and
			// stops here if NameValidator accepted it.
			if (activity.extraText.trim().length() == 0) {
				Toast.makeText(activity, "Scene name must not be empty", 1000).show();
				return;
			}
			if (activity.sceneDao.nameExists(activity.extraText)) {
				Toast.makeText(activity, "The scene name already exists", 1000).show();
				return;
			}
			// pendingName keeps the requested name on the activity while the update is in flight.
			activity.pendingName = activity.extraText;
			activity.showSaveProgress();
			// A fresh sequence number for this request, stored on the activity as updateId.
			activity.updateId =activity.app.getClient().nextSequence();
			String  tableName = "Scene";
			String []field = { "Name" };
			Object []value = {activity.extraText };
			String []tableKey = { "ID" };
			Object []keyValue = { activity.scene.getId() };
			// Sets Scene.Name to the typed text in the row whose ID is the current scene's id.
			activity.app.getClient().lanClient.update(activity.updateId, tableName, field, value, tableKey, keyValue);
			// The dialog closes only after the request is sent; rejected input returns earlier and
			// leaves the dialog open.
			activity.removeDialog(1);
		} else {
			Toast.makeText(activity, "Scene name must not be empty", 1000).show();
		}
	}
}
