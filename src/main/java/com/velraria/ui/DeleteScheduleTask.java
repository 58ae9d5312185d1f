/*
 * Deletes the selected schedules over the LAN client one at a time and waits for each reply before
 * it sends the next. It shares deleteIndex, deleteDone and deleteId with the activity, and each
 * wait ends only when another part of the code sets deleteDone.
 */
package com.velraria.ui;

import android.os.Message;

import com.torvelin.model.Schedule;

/**
 * 删除定时器任务
 * 
 */
class DeleteScheduleTask implements Runnable {
    final DeleteScheduleListener listener;
 
	DeleteScheduleTask(DeleteScheduleListener schedulelistener) {
		this.listener = schedulelistener;
	}

	@Override
	public void run() {
		try {
			// Reset to -1 before the first request; after that it holds the index of the schedule
			// whose delete is in flight.
			listener.activity.deleteIndex = -1;
			for (int i = 0; i < listener.activity.selectedItems.size(); i++) {
				Schedule s = (Schedule) listener.activity.selectedItems.get(i);
				// Each round sends what 4 with arg1 0. SceneScheduleHandler then resets
				// progressCount, so every delete gets a full timeout.
				Message message = new Message();
				message.what = 4;
				message.obj = "Deleting the schedule ...";
				message.arg1 = 0;
				listener.activity.handler.sendMessage(message);
				listener.activity.deleteIndex = i;
				// Cleared before the request so that a flag left set by the previous round cannot
				// end this round's wait early.
				listener.activity.deleteDone = false;
				listener.activity.deleteId =listener.activity.client.nextSequence();
				String[]  key ={"ID" };
				Object[] value={ s.getId()};
				listener.activity.client.lanClient.delete(listener.activity.deleteId, "Schedule",
						key,value );
				// Polls once a second with no limit of its own, so it ends only when deleteDone is
				// set elsewhere or the thread is interrupted.
				while (!listener.activity.deleteDone) {
					Thread.sleep(1000);
				}
			}

		} catch (InterruptedException ex) {
			// An interrupt ends the whole run, so no schedule after the current one is deleted.
			ex.printStackTrace();
		}
	}

}
