/*
 * Applies results posted for ActivitySetSceneSchedule. What 1 and 3 close operationDialog, and
 * what 2 and 4 drive progressDialog. For 1, 2 and 3, msg.obj must be a Boolean success flag, while
 * 4 uses arg1 plus a text in obj. Every message first resolves the weak reference and is dropped
 * if the activity is gone. Unknown what values are ignored.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvelin.adapter.ScheduleAdapter;

import java.lang.ref.WeakReference;

/**
 * 处理消息
 * 
 */
class SceneScheduleHandler extends Handler {
	/**
	 * Held weakly so that queued messages do not keep the activity alive.
	 */
	WeakReference   scheduleRef;
	
	SceneScheduleHandler(ActivitySetSceneSchedule activity) {
	    scheduleRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
	    ActivitySetSceneSchedule  schedule=  (ActivitySetSceneSchedule)scheduleRef.get();
	    if (schedule == null) return;
		switch (msg.what) {
		case 1:
			if (schedule.operationDialog != null) {
				schedule.operationDialog.cancel();
			}
			// Unboxing throws NullPointerException if obj is null and ClassCastException if obj is
			// not a Boolean.
			Boolean result = (Boolean) msg.obj;
			if (result) {
				if (schedule.pendingView != null) {
					// On success, applies the flip that ScheduleToggleListener reverted when the
					// button was clicked.
					if (schedule.pendingView.getToggleButtonCheck()) {
						schedule.pendingView.setToggleButtonCheck(false);
					} else {
						schedule.pendingView.setToggleButtonCheck(true);
					}
				}
			} else {
				Toast.makeText(schedule.getApplication(),
						"Modification failed", 1000).show();
			}
			break;
		case 2:
			if (schedule.progressDialog != null) {
				schedule.progressDialog.cancel();
			}
			Boolean actionDel = (Boolean) msg.obj;
			// On success, the list is rebuilt from scheduleDao rather than edited in place.
			if (actionDel) {
				// The selection and its counter are reset before the reload, so the new adapter is
				// handed an empty selectedItems list.
				schedule. selectedItems.clear();
				schedule. numsText.setText("选中0个");
				// 从新获取Schedule列表
				if (schedule.scheduleList != null) {
					schedule.scheduleList.clear();
				}
				schedule.scheduleList = schedule.scheduleDao.loadSchedules(schedule.deviceId);
				// A new adapter is set instead of notifying the old one, because scheduleList now
				// refers to a different list object.
				schedule.adapter = new ScheduleAdapter(
						schedule,schedule.scheduleList,schedule. selectedItems);
				schedule.selectList
						.setAdapter(schedule.adapter);
			} else {
				Toast.makeText(schedule.getApplication(),
						"Modification failed", Toast.LENGTH_LONG).show();
			}
			break;
		case 3:
			if (schedule.operationDialog != null) {
				schedule.operationDialog.cancel();
			}
			Boolean actionGet = (Boolean) msg.obj;
			// Success needs no screen change here; only failure is reported.
			if (!actionGet) {
				Toast.makeText(schedule.getApplication(),
						"Modification failed,please check the network!", Toast.LENGTH_LONG).show();
			}
			break;
		case 4:
			// arg1 0 means a new delete started, and resetting progressCount gives it a full
			// timeout. arg1 -1 means it timed out, and the delete thread is interrupted to stop
			// its polling.
			if (msg.arg1 == 0) {

				schedule.progressCount = 0;
				schedule.showProgress(
						msg.obj.toString());
			}
			if (msg.arg1 == -1) {
				if (schedule.progressDialog != null) {
					schedule.progressDialog.cancel();
				}
				if (schedule.worker != null) {
					schedule.worker.interrupt();
				}
				Toast.makeText(schedule.getApplication(),
						"Modification failed,please check the network!", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
}
