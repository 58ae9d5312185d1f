/*
 * Runs on the handler's thread and turns schedule-detail results into UI. For what 1 it cancels
 * the progress dialog; on success it detaches the LAN response listener and finishes with result
 * code 0, and on failure it shows a toast. For what 2, the timeout case, it cancels the dialog and
 * shows a toast only when obj is false. The activity is held through a weak reference, so messages
 * that arrive after it has been collected are dropped.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvelin.gateway.protocol.event.listener.ResponseListener;

import java.lang.ref.WeakReference;

class DetailHandler extends Handler {
	WeakReference activityRef;

	DetailHandler(ActivitySetDeviceScheduleDetail activity) {
		activityRef = new WeakReference(activity);
	}

	public void handleMessage(Message msg) {
		ActivitySetDeviceScheduleDetail outer = (ActivitySetDeviceScheduleDetail) activityRef
				.get();
		if (outer == null) return;

		switch (msg.what) {
		case 1:
			if (outer.progressDialog != null) {
				outer.progressDialog.cancel();
			}

			// obj must be a Boolean here, because the cast unboxes it to a primitive.
			boolean result = (Boolean) msg.obj;
			if (result) {
				if (outer.service != null) {
					outer.service.lanClient.setResponseListener((ResponseListener) null);
				}
				outer.setResult(0, outer.getIntent());
				outer.finish();
			} else {
				Toast.makeText(outer.getApplication(), "Modification failed",
						1000).show();
			}

			break;
		case 2:
			if (outer.progressDialog != null) {
				outer.progressDialog.cancel();
			}
			boolean ok = (Boolean) msg.obj;
			if (!ok) {
				Toast.makeText(outer.getApplication(),
						"Modification failed！", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
}
