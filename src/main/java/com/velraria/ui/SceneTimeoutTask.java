package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

/**
 * 超时等待处理
 * 
 */
class SceneTimeoutTask implements Runnable {
    final ActivitySetSceneModelNewAdd activity;

	SceneTimeoutTask(ActivitySetSceneModelNewAdd activitysetscenemodelnewadd) {
		this.activity = activitysetscenemodelnewadd;
	}

	@Override
	public void run() {
		try {
			// Ticks once a second while the progress dialog shows. If the dialog closes first, the
			// loop ends with no message. Past the timeout it sends what 2 with false.
			// NewSceneSyncTask resets progressCount per request, which restarts the count.
			while (true) {
				if (!activity.saveDialog.isShowing()) {
					break;
				}
				Thread.sleep(1000);
				activity.progressCount++;
				if (activity.progressCount > AppConstants.timeoutSeconds) {
					Message msg = new Message();
					msg.what = 2;
					msg.obj = false;
					activity.handler.sendMessage(msg);
					break;
				}
			}
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}
}
