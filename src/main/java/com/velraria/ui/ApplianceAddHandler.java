/*
 * Turns replies for the add-appliance screen into view updates, keyed by msg.what: 0 name change,
 * 1 type change, 2 failure such as the timeout runnable's false, and 3 new appliance added.
 * msg.obj must be a Boolean success flag, or the cast fails. The activity is held through a
 * WeakReference, so a pending message does not keep a closed screen alive. Each message first
 * cancels the progress dialog if one exists.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class ApplianceAddHandler extends Handler {
	WeakReference activityRef;
	
	ApplianceAddHandler(ActivitySetAppliancesNewAdd activity){
		activityRef =new WeakReference(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		ActivitySetAppliancesNewAdd activity=(ActivitySetAppliancesNewAdd)activityRef.get();
		// The activity may already be collected; then the message is dropped.
		if (activity == null) return;
		
		if(activity.progressDialog!=null) {
			activity.progressDialog.cancel();
		}
		
		switch(msg.what){
		case 0:			
			// modify the name
			if((Boolean)msg.obj){
				// successfully
				activity.nameView.setText(activity.remote.getName());
								
				// The title is the new name after a back marker, e.g. name Bedroom TV gives "<
				// Bedroom TV".
				String title="< "+activity.remote.getName();
				activity.titleView.setText(title);

				// log the operation
				String operation = "remote control "+activity.oldName +" change the name to："+activity.selectedName;
				activity.logOperation(operation);
			} else {
				Toast.makeText(activity.getApplication(), "Modification Failed!" , Toast.LENGTH_LONG).show();
			}
			
			break;
		case 1:
			// modify the type
			if((Boolean)msg.obj){
				// successfully
				String type =activity.typeToLabel(activity.remote.getType());
				activity.typeView.setText(type);
			} else {
				Toast.makeText(activity.getApplication(), "Modification Failed" , Toast.LENGTH_LONG).show();
			}
			
			break;
			
		case 2:
			if(activity.progressDialog!=null) {
				activity.progressDialog.cancel();
			}
			
			if(!(Boolean)msg.obj){
				
				Toast.makeText(activity.getApplication(), "Modification Failed,please check the network" , Toast.LENGTH_LONG).show();
			}
			
			break;

		case 3:
			// add the appliance
			if((Boolean)msg.obj){
				// successfully
				
				// refresh the view
				activity.refreshView();
				
				// log the operation
				String operation = "Newly add remote control："+activity.selectedName;
				activity.logOperation(operation);
			} else {
				Toast.makeText(activity.getApplication(), "Modification Failed!" , 1000).show();
			}
			
			break;

		}
	}
}
