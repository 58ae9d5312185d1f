/*
 * Applies replies for the gas-sensor settings screen, keyed by msg.what: 0 rename, 1 room move, 3
 * failure as posted by the timeout runnable. Codes 4, 5 and 6 cover the alarm sound, alarm SMS and
 * auto power off switches. Each message first cancels the progress dialog if present. On success
 * the handler refreshes the matching view from the activity's device or settings and appends a
 * line to the operation log. The activity is held through a WeakReference, so messages after it is
 * gone are dropped. msg.obj must be a Boolean success flag.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvelin.appliance.RoomDao;

import java.lang.ref.WeakReference;

class GasHandler extends Handler {
	WeakReference activityRef;
	
	GasHandler(ActivitySetDeviceGas activity){
		activityRef =new WeakReference(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		ActivitySetDeviceGas activity=(ActivitySetDeviceGas)activityRef.get();
		if(activity==null) return;
		
		if(activity.progressDialog!=null) {
			activity.progressDialog.cancel();
		}
		
		switch(msg.what){
		case 0:			
			// modify the name
			if((Boolean)msg.obj){
				// successfully
				activity.nameView.setText(activity.device.getName());
				
				// The title is the device name after a back marker, e.g. " < Sensor".
				String title=" < "+activity.device.getName();
				
				activity.titleView.setText(title);

				// log the operation
				String operation = "";
				if(activity.location!=null) {
					operation += activity.location;
				}
				
				// For location Kitchen, oldName Gas and newName Gas2 this logs KitchenGaschange
				// the name to:Gas2, with no separators.
				operation+= activity.oldName +"change the name to:"+activity.newName;
				activity.logOperation(operation);
			} else {
				Toast.makeText(activity.getApplication(), "Modification failed!" , Toast.LENGTH_LONG).show();
			}
			
			break;
		case 1:
			// modify the room
			if((Boolean)msg.obj){
				// The room DAO is built on the first successful room change and reused afterwards.
				if(activity.dataLoader==null){
					activity.dataLoader=new RoomDao(activity);
				}
				
				// successfully
				String oldLocation =activity.location;
				
				// The new room name is looked up from the device's current roomId.
				activity.location=activity.dataLoader.getHouse(activity.device.getRoomId()).getName();

				activity.locationView.setText(activity.location);
				
				String title=" < "+activity.device.getName();
				activity.titleView.setText(title);
				
				// log the operation
				String operation = "";
				if(oldLocation!=null) {
					operation += oldLocation;
				}
				
				operation+= activity.device.getName() +"change the location to:"+activity.location;
				activity.logOperation(operation);
			} else {
				Toast.makeText(activity.getApplication(), "Modification failed!" , Toast.LENGTH_LONG).show();
			}
			
			break;
			
		case 3:
			if(!(Boolean)msg.obj){
				
				Toast.makeText(activity.getApplication(), "Modification failed,please check the network" , Toast.LENGTH_LONG).show();
			}
			
			break;
			
		case 4:
			// modify the alarm sound
			if((Boolean)msg.obj){
				// The switch state is read from settings, not from msg.obj. When settings is null
				// the switch is set checked and the log text stays "Enable".
				String alarmSound="Enable";
				if(activity.settings!=null) {
					activity.alarmSoundSwitch.setChecked(activity.settings.isAlarmSoundEnabled());
					alarmSound=activity.settings.isAlarmSoundEnabled()?"Enable":"Disable";
				} else {
					activity.alarmSoundSwitch.setChecked(true);
				}

				// successfully
				String operation = "";
				if(activity.location!=null) {
					operation += activity.location;
				}
				
				// Example: location Kitchen, name Gas, sound enabled in settings logs
				// KitchenGasAlarm sound：Enable.
				operation+= activity.device.getName()+"Alarm sound："+alarmSound;
				activity.logOperation(operation);
			} else {
				Toast.makeText(activity.getApplication(), "Modification failed!" , Toast.LENGTH_LONG).show();
			}
			
			break;
			
		case 5:
			// modify the alarm sms
			if((Boolean)msg.obj){
				// When settings is null the switch is set checked and the log records "Enable".
				String alarmSms="Disable";
				// Unlike case 4, the default here is Disable, and both branches overwrite it.
				if(activity.settings!=null) {
					activity.alarmSmsSwitch.setChecked(activity.settings.isAlarmSmsEnabled());
					alarmSms=activity.settings.isAlarmSmsEnabled()?"Enable":"Disable";
				} else {
					activity.alarmSmsSwitch.setChecked(true);
					alarmSms="Enable";
				}

				// successfully
				String operation = "";
				if(activity.location!=null) {
					operation += activity.location;
				}
				
				operation+= activity.device.getName()+"Alarm SMS remind:"+alarmSms;
				activity.logOperation(operation);
			} else {
				Toast.makeText(activity.getApplication(), "Modification failed!" , Toast.LENGTH_LONG).show();
			}
			
			break;
				
		case 6:
			// modify the auto power off
			if((Boolean)msg.obj){
				// When settings is null the switch is set checked and the log records "Enable".
				String autoPowerOff="Disable";
				if(activity.settings!=null) {
					activity.autoPowerOffSwitch.setChecked(activity.settings.isAutoPowerOffEnabled());
					autoPowerOff=activity.settings.isAutoPowerOffEnabled()?"Enable":"Disable";
				} else {
					activity.autoPowerOffSwitch.setChecked(true);
					autoPowerOff="Enable";
				}

				// successfully
				String operation = "";
				if(activity.location!=null) {
					operation += activity.location;
				}
				
				// The log line follows the same concatenation as the other cases, ending in Enable
				// or Disable.
				operation+= activity.device.getName()+"auto power off："+autoPowerOff;
				activity.logOperation(operation);
			} else {
				Toast.makeText(activity.getApplication(), "Modification failed!" , Toast.LENGTH_LONG).show();
			}
			
			break;
}
	}
}
