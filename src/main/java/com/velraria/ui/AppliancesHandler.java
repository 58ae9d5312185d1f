/*
 * Handles messages for the appliance list screen. Code 1 is the result of a list operation, and
 * code 2 is a progress step (arg1=0) or a timeout (arg1=-1). ApplianceDeleteTask posts the
 * progress steps and AppliancesTimeoutTask posts the timeout.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import com.torvelin.appliance.SortField;
import com.torvelin.adapter.ApplianceSelectAdapter;

class AppliancesHandler extends Handler
{
	/**
	 * Held weakly, so a queued message does not keep a finished activity in memory; the handler
	 * returns early once it has been collected.
	 */
	WeakReference activityRef;

	AppliancesHandler(ActivitySetAppliances activity)
	{
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg)
	{
		ActivitySetAppliances activity = (ActivitySetAppliances)activityRef.get();
		if (activity == null) return;
		switch (msg.what) 
		{
		case 1:
			if(activity.waitDialog != null) {
				activity.waitDialog.cancel();
			}
			// Only a true result resets the selection and rebuilds the list from deviceManager
			// sorted by type, with a new adapter bound to the fresh lists.
			if((Boolean)msg.obj) {
				activity.selectedDevices.clear();
				activity.selectedCountText.setText("Nothing selected");
				
				if(activity.devices != null) {
					activity.devices.clear();
				}
				activity.devices = activity.deviceManager.listSorted(SortField.Type);
				activity.adapter = new ApplianceSelectAdapter(activity, activity.devices, activity.selectedDevices);
				activity.listView.setAdapter(activity.adapter);
			}
			break;
		case 2:
			if(msg.arg1 == 0) {
				activity.waitSeconds = 0;
				activity.showProgress(msg.obj.toString());
			}
			else if(msg.arg1 == -1) {
				if(activity.waitDialog != null) {
					activity.waitDialog.cancel();
				}
				if(activity.deleteThread != null) {
					activity.deleteThread.interrupt();
				}
				Toast.makeText(activity.getApplication(), "Modification failed, please check the network.", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
	}
	}
}
