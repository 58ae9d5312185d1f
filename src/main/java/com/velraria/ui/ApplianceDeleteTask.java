/*
 * Deletes the selected appliances one at a time over lanClient, waiting for each reply before
 * sending the next. For each device it posts a progress message to AppliancesHandler, then sends
 * the delete request and polls deleteDone. It logs the device's name once the poll ends.
 */
package com.velraria.ui;

import android.os.Message;

import com.torvelin.model.Device;

class ApplianceDeleteTask implements Runnable
{
	final ApplianceDeleteListener parent;
	
	ApplianceDeleteTask(ApplianceDeleteListener p)
	{
		this.parent = p;
	}

	@Override
	public void run() {
		try 
		{
			// deletingIndex is -1 until the first request goes out, then holds the index being
			// deleted, so a reply can be matched to a device.
			parent.owner.deletingIndex = -1;
			for (int i = 0; i < parent.owner.selectedDevices.size(); i++)
			{	
				Device d = parent.owner.selectedDevices.get(i); 
				Message msg = new Message();
				// what=2 with arg1=0 makes AppliancesHandler reset waitSeconds and show this text,
				// so each device gets its own timeout window.
				msg.what = 2;
				msg.obj = "Deleting appliances  " + d.getName() + "  ...";
				msg.arg1 = 0;
				parent.owner.handler.sendMessage(msg);
				
				parent.owner.deletingIndex = i;
				parent.owner.deleteDone = false;
				// deleteDone is cleared before the request is sent, so the wait below never sees
				// the previous device's completion.
				parent.owner.deleteRequestId = parent.owner.dataManager.nextSequence();
				String[] cols = new String[] { "ID" };
				Object[] values = new Object[] {d.getId()};
				parent.owner.dataManager.lanClient.delete(parent.owner.deleteRequestId, "Appliances", cols, values);
				// Polls once a second; an interrupt from AppliancesHandler's timeout branch throws
				// out of the sleep and ends the whole loop, leaving later devices unsent.
				while(!parent.owner.deleteDone) {
					Thread.sleep(1000);
				}
				parent.owner.writeLog("Delete appliance model：" + d.getName());
			}
		} 
		catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
