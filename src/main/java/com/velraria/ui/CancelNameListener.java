/*
 * Closes dialog 1 of the scene editor on click and keeps no typed name; SaveNameListener closes
 * the same dialog after it sends its update.
 */
package com.velraria.ui;

import android.view.View;

/**
 * 取消名称修改
 * 
 */
class CancelNameListener implements View.OnClickListener {
    final ActivitySetSceneModelNewAdd activity;

	CancelNameListener(ActivitySetSceneModelNewAdd activitysetscenemodelnewadd) {
		this.activity = activitysetscenemodelnewadd;
	}

	@Override
	public void onClick(View v) {
		activity.removeDialog(1);
	}
}
