/*
 * Turns the results of the schedule list's background work into UI changes. what 1 applies a
 * confirmed on/off toggle, what 2 reloads the list after a delete, what 3 reports a toggle
 * timeout, and what 4 drives the bulk-delete progress. Cancelling a dialog here also ends the
 * matching timeout loop, since those loops poll isShowing on operatingDialog or messageDialog.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvelin.adapter.ScheduleAdapter;
import com.torvelin.model.Schedule;

import java.lang.ref.WeakReference;

class ScheduleHandler extends Handler {
	WeakReference activityRef;

	ScheduleHandler(ActivitySetDeviceSchedule activity) {
		activityRef = new WeakReference(activity);
	}

	public void handleMessage(Message msg) {
		ActivitySetDeviceSchedule outer = (ActivitySetDeviceSchedule) activityRef.get();
		if (outer == null) return;

		switch (msg.what) {
		case 1:
			if (outer.operatingDialog != null) {
				outer.operatingDialog.cancel();
			}

			boolean result = (Boolean) msg.obj;
			// The button was put back to its old state when clicked, so success flips both the
			// Schedule model and the button. lastItemView is the row chosen by
			// ScheduleToggleClickListener.
			if (result) {
				if (outer.lastItemView != null) {
					Schedule schedule = (Schedule) outer.lastItemView.getTag();
					if (schedule.isOpen()) {
						schedule.setOpen(false);
						outer.lastItemView.setToggleButtonCheck(false);
					} else {
						schedule.setOpen(true);
						outer.lastItemView.setToggleButtonCheck(true);
					}
				}
			} else {
				Toast.makeText(outer.getApplication(), "Modification failed", 1000).show();
			}
			break;
		case 2:
			if (outer.messageDialog != null) {
				outer.messageDialog.cancel();
			}

			boolean deleted = (Boolean) msg.obj;
			if (deleted) {
				// Success drops the selection and rebuilds the adapter from the schedules reloaded
				// for deviceId, so the deleted rows no longer show.
				outer.selectedSchedules.clear();
				outer.countText.setText("选中0个");

				if (outer.schedules != null) {
					outer.schedules.clear();
				}
				
				outer.schedules = outer.scheduleManager.loadSchedules(outer.deviceId);
				outer.adapter = new ScheduleAdapter(outer, outer.schedules, outer.selectedSchedules);
				outer.listView.setAdapter(outer.adapter);
			} else {
				Toast.makeText(outer.getApplication(), "Modification failed", Toast.LENGTH_LONG).show();
			}
			break;
		case 3:
			if (outer.operatingDialog != null) {
				outer.operatingDialog.cancel();
			}

			boolean ok = (Boolean) msg.obj;
			if (!ok) {
				Toast.makeText(outer.getApplication(), "Modification failed,please check the network!", Toast.LENGTH_LONG).show();
			}
			break;
		case 4:
			int what = msg.arg1;
			// arg1 0 starts a step: elapsedSeconds goes back to 0 so each schedule gets the full
			// timeout, then the text in obj is shown. arg1 -1 is the timeout sent by
			// ScheduleResultTimeoutRunnable; it closes the message dialog, interrupts the delete
			// thread and shows a toast.
			if (what == 0) {
				outer.elapsedSeconds = 0;
				outer.showProgress(msg.obj.toString());
			} else if (what == -1) {
				if (outer.messageDialog != null) {
					outer.messageDialog.cancel();
				}
				if (outer.progressThread != null) {
					outer.progressThread.interrupt();
				}
				Toast.makeText(outer.getApplication(), "Modification failed,please check the network!", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
}
