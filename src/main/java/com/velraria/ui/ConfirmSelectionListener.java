/*
 * Copies the device picker's choice into the scene editor, closes the picker, and then starts a
 * background sync of the new device list.
 */
package com.velraria.ui;

import android.view.View;

import com.torvelin.model.SceneDevice;

import java.util.List;

/**
 * 确定是否选择的事件
 * 
 */
class ConfirmSelectionListener implements View.OnClickListener {
    final ActivitySetSceneModelNewAdd activity;

	ConfirmSelectionListener(ActivitySetSceneModelNewAdd activitysetscenemodelnewadd) {
		this.activity = activitysetscenemodelnewadd;
	}

	@Override
	public void onClick(View v) {
		List<SceneDevice> list = activity.devicePickerDialog.getSelectedDevices();
		// The list is cleared first so that it ends up holding exactly the picker's selection; an
		// empty selection leaves it empty.
		activity.selectedDevices.clear();
		for (SceneDevice s : list) {
			activity.selectedDevices.add(s);
		}
		activity.removeDialog(3);
		activity.reloadItems();
		// reloadItems redraws the rows from the new list before the sync progress shows and
		// runWorker starts the sync.
		activity.showSyncProgress();
		activity.runWorker();
	}
}
