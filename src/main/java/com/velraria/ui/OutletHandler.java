/*
 * Handles outlet-screen results in the same shape as the other device-settings handlers. It
 * cancels the progress dialog first. Then what 0 shows the new name and logs the rename, what 1
 * looks up and shows the new room and logs the move, and what 3 reports a timeout; any other code
 * only closes the dialog.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvelin.appliance.RoomDao;

import java.lang.ref.WeakReference;

class OutletHandler extends Handler {
	WeakReference activityRef;

	OutletHandler(ActivitySetDeviceOutlet activity) {
		activityRef = new WeakReference(activity);
	}

	public void handleMessage(Message msg) {
		ActivitySetDeviceOutlet outer = (ActivitySetDeviceOutlet) activityRef.get();
		if (outer == null) return;

		if (outer.progressDialog != null) {
			outer.progressDialog.cancel();
		}

		switch (msg.what) {
		case 0:
			boolean result = (Boolean) msg.obj;
			if (result) {
				outer.nameText.setText(outer.device.getName());
				String title = outer.houseName != null ? (" < " + outer.device.getName()) : (" < " + outer.device.getName());
				outer.titleText.setText(title);

				String log = outer.houseName != null ? ("" + outer.houseName) : "";
				// deviceName is the text stored by OutletNameConfirmListener just before the
				// update was sent.
				log += (outer.oldName + "change name to:" + outer.deviceName);
				outer.logOperation(log);
			} else {
				Toast.makeText(outer.getApplication(), "Modification failed！", 1).show();
			}
			break;
		case 1:
			boolean result1 = (Boolean) msg.obj;
			if (result1) {
				if (outer.houseManager == null) {
					outer.houseManager = new RoomDao(outer);
				}

				String oldHouseName = outer.houseName;
				outer.houseName = outer.houseManager.getHouse(outer.device.getRoomId()).getName();
				outer.houseText.setText(outer.houseName);

				String title = " < " + outer.device.getName();
				outer.titleText.setText(title);

				// The pre-change room name leads the log line when it was non-null. For example,
				// old room "Hall", device "Plug" and new room "Bed" give "HallPlugChange the
				// position：Bed".
				String log = oldHouseName != null ? ("" + oldHouseName) : "";
				log += (outer.device.getName() + "Change the position：" + outer.houseName);
				outer.logOperation(log);
			} else {
				Toast.makeText(outer.getApplication(), "Modification failed！", 1).show();
			}
			break;
		case 3:
			boolean ok = (Boolean) msg.obj;
			if (!ok) {
				Toast.makeText(outer.getApplication(), "Modification failed,please check the network!", 1).show();
			}
			break;
		default:
			break;
		}
	}
}
