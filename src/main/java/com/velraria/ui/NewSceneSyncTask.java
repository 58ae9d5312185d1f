/*
 * Brings a scene's SceneDetail rows in line with the selection by LAN requests. First it sends a
 * delete for each old scene item that is no longer selected, then an insert for each selected
 * device not yet in the scene. Each request resets progressCount and responded, then waits until
 * responded is set true elsewhere. Two entries match when both scene id and device id are equal.
 * The outcome reaches the activity's handler as message 4 or 5.
 */
package com.velraria.ui;

import com.torvelin.model.SceneDevice;

/**
 * 同步设备和场景任务
 * 
 */
class NewSceneSyncTask implements Runnable {
    final ActivitySetSceneModelNewAdd activity;

	NewSceneSyncTask(ActivitySetSceneModelNewAdd activity) {
		this.activity = activity;
	}

	/**
	 * Blocks by polling after each request, so it must not run on the UI thread. Requests go out
	 * one at a time.
	 */
	@Override
	public void run() {
		try {

			Boolean actionAdd = false;
			Boolean actionDel = false;
			// 1,把所有已经不存在的设备从场景中删除
			for (int i = 0; i < activity.sceneItems.size(); i++) {
				SceneDevice s1 = (SceneDevice) activity.sceneItems.get(i);
				Boolean flag = false;
				for (int j = 0; j < activity.selectedDevices.size(); j++) {
					SceneDevice s2 = (SceneDevice) activity.selectedDevices.get(j);
					if (s2.getSceneId() == s1.getSceneId() && s2.getDeviceId() == s1.getDeviceId()) {
						flag = true;
						break;
					}
				}
				// Example: with old items A and B and a selection of B and C, A is deleted here, B
				// is kept, and C is inserted in the second loop.
				if (!flag) {
					actionDel = true;
					// Resetting the timeout count and reply flag here ties them to this request
					// only.
					activity.progressCount = 0;
					activity.responded = false;
					// deleteId holds the sequence of the delete now in flight and is replaced by
					// each new delete.
					activity.deleteId =activity.app.getClient().nextSequence();
					String[]key ={"ID"};
					Object[]value={s1.getId()};
					activity.app.getClient().lanClient.delete(activity.deleteId, "SceneDetail",key,value);
					// Has no limit of its own. If no reply ever sets the flag, only interruption
					// ends this wait.
					while (!activity.responded) {
						Thread.sleep(100);
					}
				}
			}

			// 2,把所有新加入的设备添加到场景中
			for (int i = 0; i < activity.selectedDevices.size(); i++) {
				SceneDevice s1 = (SceneDevice) activity.selectedDevices.get(i);
				Boolean flag = false;
				for (int j = 0; j < activity.sceneItems.size(); j++) {
					SceneDevice s2 = (SceneDevice) activity.sceneItems.get(j);
					if (s2.getSceneId() == s1.getSceneId() && s2.getDeviceId() == s1.getDeviceId()) {
						flag = true;
						break;
					}
				}
				if (!flag) {
					actionAdd = true;
					// addIndex names the position in selectedDevices of the device the current
					// insert is for.
					activity.addIndex = i;
					activity.progressCount = 0;
					activity.responded = false;
					activity.addId =activity.app.getClient().nextSequence();
					String[] field ={"SceneID", "DeviceID", "Action"};
					// Every new row gets Action 1.
					Object[] value={ s1.getSceneId(),  s1.getDeviceId(), 1 };
					activity.app.getClient().lanClient.insert(activity.addId, "SceneDetail", field, value);
					while (!activity.responded) {
						Thread.sleep(100);
					}
				} else {
					// If the last selected device already existed, message 5 is sent and the
					// method returns before the checks below.
					if (i == activity.selectedDevices.size() - 1) {
						// Message 5 carries true even when deletes or inserts were already sent
						// earlier in this run.
						activity.handler.obtainMessage(5, true).sendToTarget();
						return;
					}
				}
			}

			// With no change, message 4 carries false. With deletions only, it carries true. After
			// any insert, nothing is sent here.
			if (actionAdd == false && actionDel == false) {
				activity.handler.obtainMessage(4, false).sendToTarget();
				return;
			}

			if (actionAdd == false && actionDel == true) {
				activity.handler.obtainMessage(4, true).sendToTarget();
				return;
			}
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}

	}
}
