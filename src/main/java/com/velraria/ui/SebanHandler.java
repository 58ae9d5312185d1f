/*
 * Handles result messages for ActivityColorSeban, holding it weakly so messages that arrive after
 * it is collected are dropped. Both codes cancel the progress dialog; code 1 toasts on false, code
 * 2 calls trimOldColors on true, and other codes are ignored.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

//负责主界面更新
class SebanHandler extends Handler {
	WeakReference activityRef;

	SebanHandler(ActivityColorSeban act) {
		activityRef = new WeakReference(act);
	}

	@Override
	public void handleMessage(Message msg) {
		ActivityColorSeban act = (ActivityColorSeban) activityRef.get();
		if (act == null) return;
		
		switch (msg.what) {

		case 1:
			if (act.progressDialog != null) {
				act.progressDialog.cancel();
			}
			// msg.obj must be a Boolean; a null one throws when unboxed.
			if ((Boolean) msg.obj == false) {
				Toast.makeText(act.getApplication(), "Modification failed, please check the network.", Toast.LENGTH_LONG).show();
			}			
			break;
			
		case 2:
			if (act.progressDialog != null) {
				act.progressDialog.cancel();
			}
			if ((Boolean) msg.obj == true) {
				act.trimOldColors();
			}			
			break;
		}		
	}
}
