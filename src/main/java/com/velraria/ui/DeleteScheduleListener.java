/*
 * Starts deleting the checked schedules on a background thread, or shows a hint when none are
 * checked.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.Toast;

/**
 * 删除选中的Schedule事件
 * 
 */
class DeleteScheduleListener implements View.OnClickListener {
    final ActivitySetSceneSchedule activity;

	DeleteScheduleListener(ActivitySetSceneSchedule activity) {
	    this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedItems.size() > 0) {
			activity.showProgress("Deleting the schedule ...");
			// The thread is kept in activity.worker; DeleteScheduleTask sleeps while it waits for
			// replies, so it has to run off the UI thread.
			activity.worker = new Thread(new DeleteScheduleTask(this));
			activity.worker.start();
		} else {
			Toast.makeText(activity,
					"Please select to delete schedule", 1000).show();
		}
	}

}
