/*
 * Applies replies for the curtain-device settings screen by msg.what: 0 rename, 1 room move, and 3
 * failure as posted by the timeout runnable. Each message first cancels the progress dialog if
 * present. The activity is weakly held, and a message arriving after it is gone is ignored.
 * Successful changes are written to the operation log as plain concatenated text.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvelin.appliance.RoomDao;

import java.lang.ref.WeakReference;

class CurtainHandler extends Handler {
	WeakReference activityRef;
	
	CurtainHandler(ActivitySetDeviceCurtain activity){
		activityRef =new WeakReference(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		ActivitySetDeviceCurtain activity=(ActivitySetDeviceCurtain)activityRef.get();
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
				
				String title=" < "+activity.device.getName();
				
				activity.titleView.setText(title);

				// log the operation
				String operation = "";
				if(activity.location!=null) {
					operation += activity.location;
				}
				
				// With location Hall, oldName A and newName B the log reads HallAchange the name
				// to：B, since no spaces are added.
				operation+= activity.oldName +"change the name to："+activity.newName;
				activity.logOperation(operation);
			} else {
				Toast.makeText(activity.getApplication(), "Modification failed!" , Toast.LENGTH_LONG).show();
			}
			
			break;
		case 1:
			// modify the room
			if((Boolean)msg.obj){
				// The room DAO is created lazily on the first room change.
				if(activity.dataLoader==null){
					activity.dataLoader=new RoomDao(activity);
				}
				
				// successfully
				String oldLocation =activity.location;
				
				activity.location=activity.dataLoader.getHouse(activity.device.getRoomId()).getName();

				activity.locationView.setText(activity.location);
				
				String title=" < "+activity.device.getName();
				activity.titleView.setText(title);
				
				// log the operation
				String operation = "";
				if(oldLocation!=null) {
					operation += oldLocation;
				}
				
				operation+= activity.device.getName() +"change the location to："+activity.location;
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

		}
	}
}
