/*
 * Delete button of the appliance list: it starts the deletion of every selected device on a new
 * thread.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.Toast;

class ApplianceDeleteListener implements View.OnClickListener
{
	final ActivitySetAppliances owner;
	
	ApplianceDeleteListener(ActivitySetAppliances activity)
	{
		this.owner = activity;
	}

	@Override
	public void onClick(View v) 
	{
		// deleteThread is kept on the activity so AppliancesHandler can interrupt it on timeout;
		// an empty selection only shows a toast.
		if(owner.selectedDevices.size() > 0) {
			owner.showProgress("Deleting,please wait...");
			owner.deleteThread = new Thread(new ApplianceDeleteTask(this));
			owner.deleteThread.start();
		}
		else {
			Toast.makeText(owner, "Please select a home appliance to delete", 1000).show();
		}
	}
}
