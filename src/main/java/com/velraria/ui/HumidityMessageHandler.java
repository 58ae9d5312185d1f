/*
 * Handles reply messages for the humidity device's name and room updates on the handler's looper.
 * Each message first cancels the progress dialog. what 0 refreshes the name, 1 refreshes the room,
 * and 3 reports a timeout; any other code is ignored. A success refreshes the labels and title and
 * writes a text record, while a failure shows a toast.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvelin.appliance.RoomDao;

import java.lang.ref.WeakReference;

class HumidityMessageHandler extends Handler {
	
	WeakReference humidityRef;
	
	HumidityMessageHandler(ActivitySetDeviceHumidity activity) {
		humidityRef = new WeakReference(activity);
	}

	public void handleMessage(Message msg) {
		ActivitySetDeviceHumidity humidity = (ActivitySetDeviceHumidity) humidityRef.get();
		// Messages that arrive after the activity has been collected are dropped here.
		if(humidity == null) return;
		
		// Cancelling first means any reply ends the wait, which also stops the countdown loop.
		if(humidity.progressDialog != null)
			humidity.progressDialog.cancel();
		
		switch(msg.what)
		{
		case 0:{
        	// obj is unboxed as the success flag, so it must be a Boolean.
        	if ((Boolean) msg.obj){
        		humidity.nameText.setText(humidity.device.getName());
        		String strTmp = " < ";
                strTmp += humidity.device.getName();
        		humidity.titleText.setText(strTmp);
        		
        		//init record
        		strTmp = "";
        		// The record is prefixed with the room name only when one is known.
        		if(humidity.roomName != null)
        			strTmp += humidity.roomName;
        		strTmp += humidity.oldName+"change name to:"+humidity.newName;
        		humidity.writeRecord(strTmp);
        	}
        	else
        	{
        		Toast toast = Toast.makeText(humidity.getApplication(), "Modification failed！", Toast.LENGTH_LONG);
        		toast.show();
        	}
        }
        break;
        case 1:{
        	if ((Boolean) msg.obj){
        		if(humidity.dataLoader == null)					
					humidity.dataLoader = new RoomDao(humidity);
        		// Saved before the lookup so the record can name the room the device left.
        		String strRoom = humidity.roomName;
        		// RoomDao is created lazily, then asked for the room of the device's current room
        		// id.
        		humidity.roomName = humidity.dataLoader.getHouse(humidity.device.getRoomId()).getName();
        		humidity.roomText.setText(humidity.roomName);
        		
        		String strTmp = " < ";
        		strTmp += humidity.device.getName();
        		humidity.titleText.setText(strTmp);
        		
        		//write record
        		strTmp = "";
        		if(strRoom != null)
        			strTmp += strRoom;
        		strTmp += humidity.device.getName() + "Change the position："+humidity.roomName;
        		humidity.writeRecord(strTmp);
        	}
        	else
        	{
        		Toast toast = Toast.makeText(humidity.getApplication(), "Modification failed！", Toast.LENGTH_LONG);
        		toast.show();
        	}
        }
        break;
		case 3:{
			// The countdown always sends false, which is what shows this toast.
			if(!((Boolean) msg.obj)){
				Toast toast = Toast.makeText(humidity.getApplication(), "Modification failed,please check the network!", Toast.LENGTH_LONG);
        		toast.show();
			}
		}
		break;
		default:
			break;
		}
	}

}
