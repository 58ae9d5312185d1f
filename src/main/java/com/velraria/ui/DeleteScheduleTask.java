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
			// -1 before the first request. After that it holds the index of the schedule whose
			// delete is pending.
			listener.schedule.deleteIndex = -1;
			for (int i = 0; i < listener.schedule.selectedItems.size(); i++) {
				Schedule s = (Schedule) listener.schedule.selectedItems.get(i);
				// Each round sends what 4 with arg1 0. SceneScheduleHandler then resets
				// elapsedSeconds, so every delete gets a full timeout.
				Message message = new Message();
				message.what = 4;
				message.obj = "Deleting the schedule ...";
				message.arg1 = 0;
				listener.schedule.handler.sendMessage(message);
				listener.schedule.deleteIndex = i;
				listener.schedule.deleteDone = false;
				listener.schedule.deleteId =listener.schedule.client.nextSequence();
				String[]  key ={"ID" };
				Object[] value={ s.getId()};
				listener.schedule.client.lanClient.delete(listener.schedule.deleteId, "Schedule",
						key,value );
				// Polls once a second until the reply flag is set. Otherwise only interruption
				// ends the wait.
				while (!listener.schedule.deleteDone) {
					Thread.sleep(1000);
				}
			}

		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}

}
