/*
 * Closes device picker dialog 3 on click and leaves selectedDevices unchanged, unlike
 * ConfirmSelectionListener, which copies the picker's choice before it removes the same dialog.
 */
package com.velraria.ui;

import android.view.View;

/**
 * 取消选择设备按钮事件
 * 
 */
class CancelSelectionListener implements View.OnClickListener {
    final ActivitySetSceneModelNewAdd activity;

	CancelSelectionListener(ActivitySetSceneModelNewAdd activitysetscenemodelnewadd) {
		this.activity = activitysetscenemodelnewadd;
	}

	@Override
	public void onClick(View v) {
		activity.removeDialog(3);// 取消选择设备
	}
}
