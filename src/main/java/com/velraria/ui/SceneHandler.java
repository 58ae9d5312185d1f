package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * 场景处理
 * 
 */
class SceneHandler extends Handler {
	/**
	 * Held weakly so that queued messages do not keep the activity alive.
	 */
	WeakReference activityRef;
    SceneHandler(ActivitySetSceneModelNewAdd activitysetscenemodelnewadd) {
        activityRef = new WeakReference(activitysetscenemodelnewadd);
    }

	@Override
	public void handleMessage(Message msg) {
		 ActivitySetSceneModelNewAdd activity = (ActivitySetSceneModelNewAdd)activityRef.get();
		 // Every message first cancels the progress dialog, whatever its code.
		 if (activity.progressDialog != null) {
			 activity.progressDialog.cancel();
		}
		switch (msg.what) {
		case 2:
			if (activity.progressDialog != null) {
				activity.progressDialog.cancel();
			}
			// SceneTimeoutTask sends this with false on timeout.
			Boolean result = (Boolean) msg.obj;
			if (!result) {
				Toast.makeText(activity.getApplication(),
						"Modification failed,please check the network!", 1).show();
			}
			break;
		case 4:
			if (activity.syncDialog != null) {
				activity.syncDialog.cancel();
			}
			// From SceneSyncTask2: false means nothing changed, so onSyncFinished is skipped. True
			// means only deletions ran.
			Boolean actionDel   = (Boolean) msg.obj;
			if (actionDel) {
				activity.onSyncFinished();
			}
			break;
		case 5:
			if (activity.syncDialog != null) {
				activity.syncDialog.cancel();
			}
			// Sent when the last selected device already existed, so the sync always finishes
			// here.
			activity.onSyncFinished();
			break;
		case 6:
			if (activity.syncDialog != null) {
				activity.syncDialog.cancel();
			}
			Boolean changeRes = (Boolean) msg.obj;
			if (!changeRes) {
				// Interrupting the sync thread ends its polling wait.
				if (activity.syncThread != null) {
					activity.syncThread.interrupt();
				}
				Toast.makeText(activity.getApplication(),
						"Modification failed,please check the network!", 1).show();
			}
			activity.onSyncFinished();
			break;
		case 0:
			Boolean editResult1 = (Boolean) msg.obj;
			if (!editResult1) {
				Toast.makeText(activity.getApplication(), "Modification failed！", 1).show();
			} else {
				// The text is read from scene, not newName. For example, the name Home gives the
				// title "< Home".
				activity.nameText.setText(activity.scene.getName());
				String showTitle1 = "< " + activity.scene.getName();
				activity.titleText.setText(showTitle1);
				activity.writeLog(
						"Scene mode "+ (activity.oldName )
								+ " change name to:"
								+ (activity.newName ));
			}
			break;
		case 3:
			Boolean addResult = (Boolean) msg.obj;
			if (addResult) {
				// 添加成功
				activity.onSceneAdded();
				activity.writeLog("The new scene mode："
						+ (activity.newName ));
			} else {
				Toast.makeText(activity.getApplication(), "Modification failed！", 1000).show();
			}
			break;
		}
	}
}
