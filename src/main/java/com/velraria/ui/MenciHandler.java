/*
 * Applies the results of device edits on the settings screen, with one branch per request kind:
 * what 0 is a rename, 1 a room move, 3 a timeout, 4 the alarm sound and 5 the alarm SMS. On
 * success each edit branch refreshes the shown text or toggle and writes a line through
 * logOperation; on false it shows a failure toast. The activity is held weakly, so late messages
 * after it is gone are ignored.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvelin.appliance.RoomDao;

import java.lang.ref.WeakReference;

class MenciHandler extends Handler {
	WeakReference activityRef;

	MenciHandler(ActivitySetDeviceMenci activity) {
		activityRef = new WeakReference(activity);
	}

	public void handleMessage(Message msg) {
		ActivitySetDeviceMenci outer = (ActivitySetDeviceMenci) activityRef.get();
		if (outer == null) return;

		// The progress dialog is cancelled before any branch runs, so every message ends the wait,
		// whether it is a success, a failure or a timeout. This also stops the timeout loop, which
		// keeps polling only while the dialog is showing.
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

				// The log line starts with the room name when one is known, then the old and new
				// names. For example, room "Hall", oldName "A" and newName "B" give "HallAchange
				// name to:B".
				String log = outer.houseName != null ? ("" + outer.houseName) : "";
				log += (outer.oldName + "change name to:" + outer.newName);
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
				// The new room name is looked up in RoomDao by the device's room id; the name
				// before the change was saved just above so the log can show old then new.
				outer.houseName = outer.houseManager.getHouse(outer.device.getRoomId()).getName();
				outer.houseText.setText(outer.houseName);

				String title = " < " + outer.device.getName();
				outer.titleText.setText(title);

				String log = oldHouseName != null ? ("" + oldHouseName) : "";
				log += (outer.device.getName() + "Change the position：" + outer.houseName);
				outer.logOperation(log);
			} else {
				Toast.makeText(outer.getApplication(), "Modification failed！", 1).show();
			}
			break;
		case 3:
			boolean result3 = (Boolean) msg.obj;
			if (!result3) {
				Toast.makeText(outer.getApplication(), "Modification failed,please check the network!", 1).show();
			}
			break;
		case 4:
			boolean result4 = (Boolean) msg.obj;
			if (result4) {
				// With no alarmSetting, the toggle is shown on and logged as Enable; otherwise
				// both the toggle and the log follow isAlarmSoundEnabled.
				String isOpen = "Disable";
				if (outer.alarmSetting != null) {
					outer.soundToggle.setChecked(outer.alarmSetting.isAlarmSoundEnabled());
					isOpen = outer.alarmSetting.isAlarmSoundEnabled() ? "Enable" : "Disable";
				} else {
					outer.soundToggle.setChecked(true);
					isOpen = "Enable";
				}
				String log = outer.houseName != null ? ("" + outer.houseName) : "";
				log += (outer.device.getName() + "Alarm sound：" + isOpen);
				outer.logOperation(log);
			} else {
				Toast.makeText(outer.getApplication(), "Modification failed！", 1).show();
			}
			break;
		case 5:
			boolean result5 = (Boolean) msg.obj;
			if (result5) {
				String isSms = "Disable";
				if (outer.alarmSetting != null) {
					outer.smsToggle.setChecked(outer.alarmSetting.isAlarmSmsEnabled());
					isSms = outer.alarmSetting.isAlarmSmsEnabled() ? "Enable" : "Disable";
				} else {
					outer.smsToggle.setChecked(true);
					isSms = "Enable";
				}
				String log = outer.houseName != null ? ("" + outer.houseName) : "";
				log += (outer.device.getName() + "Alarm SMS remind：" + isSms);
				outer.logOperation(log);
			} else {
				Toast.makeText(outer.getApplication(), "Modification failed！", 1).show();
			}
		// Case 5 has no break and runs on into default, which only breaks.
		default:
			break;
		}
	}

}
