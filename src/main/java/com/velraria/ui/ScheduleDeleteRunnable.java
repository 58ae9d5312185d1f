/*
 * Deletes the selected schedules one at a time, off the UI thread. For each one, it asks the
 * handler (what 4, arg1 0) to reset the elapsed counter and show progress, clears the deleted flag
 * and sends a Schedule delete keyed by ID under a fresh sequence number. It then polls every
 * second until deleted turns true. An interrupt from the handler's timeout branch ends the whole
 * batch.
 */
package com.velraria.ui;

import android.os.Message;

import com.torvelin.model.Schedule;

class ScheduleDeleteRunnable implements Runnable {
	final ScheduleDeleteClickListener clickListener;

	ScheduleDeleteRunnable(ScheduleDeleteClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		try {
			// deleteIndex is -1 before the first request; afterwards it holds the index of the
			// schedule whose delete is in flight.
			clickListener.activity.deleteIndex = -1;

			for (int i = 0; i < clickListener.activity.selectedSchedules.size(); i++) {
				Schedule schedule = (Schedule) clickListener.activity.selectedSchedules.get(i);
				Message msg = new Message();
				msg.what = 4;
				msg.obj = "Deleting the schedule ...";
				msg.arg1 = 0;
				clickListener.activity.handler.sendMessage(msg);

				clickListener.activity.deleteIndex = i;
				// The flag is cleared before the request goes out, so only a later change to
				// deleted ends the wait below for this schedule.
				clickListener.activity.deleted = false;
				clickListener.activity.pendingDeleteId = clickListener.activity.service.nextSequence();
				String[] conKeys = { "ID" };
				Object[] conValues = { schedule.getId() };
				clickListener.activity.service.lanClient.delete(clickListener.activity.pendingDeleteId, "Schedule", conKeys, conValues);

				// wait until the response for this schedule arrives
				while (true) {
					if (!clickListener.activity.deleted) {
						Thread.sleep(1000);
					} else {
						break;
					}
				}
			}

		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
