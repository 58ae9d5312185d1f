/*
 * Turns replies for the edit-appliance screen into view updates by msg.what: 0 name change, 1 type
 * change, 2 failure reported as false. Each message first cancels the progress dialog if present.
 * The activity is held through a WeakReference, so a message arriving after the screen is gone is
 * dropped. msg.obj must be a Boolean; any other value fails on the cast.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class ApplianceEditHandler extends Handler {
	WeakReference activityRef;
	
	ApplianceEditHandler(ActivitySetAppliancesEdit activity){
		activityRef =new WeakReference(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {	
		ActivitySetAppliancesEdit activity=(ActivitySetAppliancesEdit)activityRef.get();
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
								
				String title="< "+activity.remote.getName();
				activity.titleView.setText(title);

				// log the operation
				String operation = "Remote control:"+activity.oldName +" change name to："+activity.selectedName;
				activity.logOperation(operation);
			} else {
				Toast.makeText(activity.getApplication(), "Modification Failed" , Toast.LENGTH_LONG).show();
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
	}
}
}
