package com.velraria.ui;

import android.view.View;
import android.widget.Toast;

/**
 * 删除选中的Schedule事件
 * 
 */
class DeleteScheduleListener implements View.OnClickListener {
    final ActivitySetSceneSchedule schedule;

	DeleteScheduleListener(ActivitySetSceneSchedule activitysetscenescheduledetail) {
	    this.schedule = activitysetscenescheduledetail;
	}

	@Override
	public void onClick(View v) {
		// An empty selection only shows a toast. Otherwise the delete runs on a thread kept in
		// deleteThread so that a timeout can interrupt it.
		if (schedule.selectedItems.size() > 0) {
			schedule.showProgress("Deleting the schedule ...");
			schedule.worker = new Thread(new DeleteScheduleTask(this));
			schedule.worker.start();
		} else {
			Toast.makeText(schedule,
					"Please select to delete schedule", 1000).show();
		}
	}

}
