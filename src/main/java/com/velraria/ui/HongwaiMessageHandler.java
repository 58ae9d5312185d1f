/*
 * Applies the results of the host's update requests on the handler's looper. Every message first
 * cancels the progress dialog, then msg.what picks the outcome: 0 and 1 refresh the shown name or
 * room, 4 and 5 refresh the alarm sound and SMS switches, and 3 reports a timeout. A success
 * writes a text record through writeRecord and a failure shows a toast.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvelin.appliance.RoomDao;

import java.lang.ref.WeakReference;

class HongwaiMessageHandler extends Handler {
	
	/**
	 * Held weakly so a queued message does not keep a closed activity in memory.
	 */
	WeakReference hongwaiRef;
	
	HongwaiMessageHandler(ActivitySetDeviceHongwai activity) {
		hongwaiRef = new WeakReference(activity);
	}

	public void handleMessage(Message msg) {
		ActivitySetDeviceHongwai hongwai = (ActivitySetDeviceHongwai) hongwaiRef.get();
		// get() returns null once the activity has been collected, and late messages are then
		// dropped.
		if(hongwai == null) return;
		if(hongwai.progressDialog != null){
		// Cancelling before the switch means any reply, whether success, failure or timeout, ends
		// the wait, and the countdown loop that checks isShowing then exits.
		hongwai.progressDialog.cancel();
		}
		switch (msg.what) {
		case 0:{// check update name of device
			// msg.obj must be a Boolean success flag, because it is unboxed directly.
			if ((Boolean) msg.obj){
				hongwai.nameText.setText(hongwai.device.getName());
				String strTmp = " < ";
				strTmp += hongwai.device.getName();
				hongwai.titleText.setText(strTmp);
				
				//init record
				strTmp = "";
				// The record starts with the room name only when one is known.
				if(hongwai.roomName != null)
					strTmp += hongwai.roomName;
				strTmp += hongwai.oldName + "change the name to:："+hongwai.newName;
				hongwai.writeRecord(strTmp);
			}
			else{
				Toast toast = Toast.makeText(hongwai.getApplication(), "Modification failed!", Toast.LENGTH_LONG);
				toast.show();
			}
		}
		break;
		case 1:{// check update room of device
			if ((Boolean) msg.obj){
				if(hongwai.dataLoader == null)					
					hongwai.dataLoader = new RoomDao(hongwai);
				// The old room name is saved before the lookup so the record can name the room the
				// device left.
				String strRoom = hongwai.roomName;
				// Looks up the room name for the room id that the device object now holds,
				// creating the RoomDao on first use.
				hongwai.roomName = hongwai.dataLoader.getHouse(hongwai.device.getRoomId()).getName();
				hongwai.roomText.setText(hongwai.roomName);
				
				String strTmp = " < ";
				strTmp += hongwai.device.getName();
				hongwai.titleText.setText(strTmp);
				
				//write record
				strTmp = "";
				if(strRoom != null)
					strTmp += strRoom;
				strTmp += hongwai.device.getName() + "change the location to:"+hongwai.roomName;
				hongwai.writeRecord(strTmp);
			}
			else{
				Toast toast = Toast.makeText(hongwai.getApplication(), "Modification failed!", Toast.LENGTH_LONG);
				toast.show();
			}
		}
		break;
		case 3:{// no network
			// Only a false flag shows the network toast, and the countdown always sends false.
			if (!((Boolean) msg.obj)){
				Toast toast = Toast.makeText(hongwai.getApplication(), "Modification failed,please check the network!", Toast.LENGTH_LONG);
				toast.show();
			}
		}
		break;
		case 4:
		{// check update alarm voice
			if ((Boolean) msg.obj){	
				String state = "Disable";
				// With no alarm settings loaded, the switch is forced on and the record says the
				// sound is enabled.
				if(hongwai.alarmSettings != null){
					hongwai.soundCheck.setChecked(hongwai.alarmSettings.isAlarmSoundEnabled());
					if(hongwai.alarmSettings.isAlarmSoundEnabled())
						state = "Enable";
				}
				else {
					hongwai.soundCheck.setChecked(true);
					state = "Enable";
				}
				
				//write record
				String strTmp = "";
				if(hongwai.roomName != null)
					strTmp += hongwai.roomName;
				strTmp += hongwai.device.getName() + "Alarm sound:"+state;
				hongwai.writeRecord(strTmp);
			}
			else
			{
				Toast toast = Toast.makeText(hongwai.getApplication(), "Modification failed!", Toast.LENGTH_LONG);
				toast.show();
			}
		}
		break;
		case 5:{// check update alarm SMS
			if ((Boolean) msg.obj){
				String state = "Disable";
				// Same fallback as the sound case: with no settings, SMS is shown as on and
				// recorded as enabled.
				if(hongwai.alarmSettings != null){
					hongwai.smsCheck.setChecked(hongwai.alarmSettings.isAlarmSmsEnabled());
					if(hongwai.alarmSettings.isAlarmSmsEnabled())
						state = "Enable";
				}
				else {
					hongwai.smsCheck.setChecked(true);
					state = "Enable";
				}
				
				//write record
				String strTmp = "";
				if(hongwai.roomName != null)
					strTmp += hongwai.roomName;
				strTmp += hongwai.device.getName() + "Alarm SMS remind:"+state;
				hongwai.writeRecord(strTmp);
			}
			else{
				Toast toast = Toast.makeText(hongwai.getApplication(), "Modification failed!", Toast.LENGTH_LONG);
				toast.show();
			}
		}
		break;
		}
	}

}
