/*
 * Turns results sent by the scene editor's background tasks into UI changes on the handler's
 * thread, choosing the action by msg.what. It holds the activity through a WeakReference and drops
 * any message that arrives after the activity is gone. Every message first cancels saveDialog, and
 * cases 4, 5 and 6 also close applyDialog.
 */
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
	 * Weak so that a queued message does not keep a finished activity from being collected.
	 */
	WeakReference activityRef;
    SceneHandler(ActivitySetSceneModelNewAdd activitysetscenemodelnewadd) {
        activityRef = new WeakReference(activitysetscenemodelnewadd);
    }

	@Override
	public void handleMessage(Message msg) {
		 ActivitySetSceneModelNewAdd activity = (ActivitySetSceneModelNewAdd)activityRef.get();
		 if (activity == null) return;
		 if (activity.saveDialog != null) {
			 activity.saveDialog.cancel();
		}
		switch (msg.what) {
		case 2:
			if (activity.saveDialog != null) {
				activity.saveDialog.cancel();
			}
			// Case 2 carries a Boolean, and false shows a network error toast; SceneTimeoutTask
			// sends this case with false when it times out.
			Boolean result = (Boolean) msg.obj;
			if (!result) {
				Toast.makeText(activity.getApplication(),
						"Modification failed,please check the network!", Toast.LENGTH_LONG).show();
			}
			break;
		case 4:
			if (activity.applyDialog != null) {
				activity.applyDialog.cancel();
			}
			// From NewSceneSyncTask: false means nothing changed, so onSyncFinished is skipped. True
			// means only deletions ran.
			Boolean actionDel   = (Boolean) msg.obj;
			if (actionDel) {
				activity.reloadItems();
			}
			break;
		case 5:
			if (activity.applyDialog != null) {
				activity.applyDialog.cancel();
			}
			// Case 5 reads no payload and always reloads the list.
			activity.reloadItems();
			break;
		case 6:
			if (activity.applyDialog != null) {
				activity.applyDialog.cancel();
			}
			Boolean changeRes = (Boolean) msg.obj;
			if (!changeRes) {
				// On failure the background worker is interrupted and a toast shows; in both
				// outcomes the list is then reloaded.
				if (activity.worker != null) {
					activity.worker.interrupt();
				}
				Toast.makeText(activity.getApplication(),
						"Modification failed,please check the network!", Toast.LENGTH_LONG).show();
			}
			activity.reloadItems();
			break;
		case 0:
			// Case 0 is the rename result; on success the name label and the title are refreshed
			// and the change is logged.
			Boolean renamed = (Boolean) msg.obj;
			if (!renamed) {
				Toast.makeText(activity.getApplication(), "Modification failed！", Toast.LENGTH_LONG).show();
			} else {
				// The text is read from scene, not extraText. For example, the name Home gives the
				// title "< Home".
				activity.nameText.setText(activity.scene.getName());
				String title = "< " + activity.scene.getName();
				activity.titleText.setText(title);
				// Logs originalName and extraText as they are stored on the activity, for example
				// "Scene mode Home change name to:Office".
				activity.writeLog(
						"Scene mode "+ (activity.originalName )
								+ " change name to:"
								+ (activity.extraText ));
			}
			break;
		case 3:
			// Case 3: on success it refreshes the scene and logs extraText as the new name; on
			// failure it shows a short toast.
			Boolean addResult = (Boolean) msg.obj;
			if (addResult) {
				// 添加成功
				activity.refreshScene();
				activity.writeLog("The new scene mode："
						+ (activity.extraText ));
			} else {
				Toast.makeText(activity.getApplication(), "Modification failed！", 1000).show();
			}
			break;
		}
	}
}
