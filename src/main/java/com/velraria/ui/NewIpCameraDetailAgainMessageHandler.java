/*
 * Result handler for the camera detail form. The timeout runnable feeds it code 3, and it closes
 * the progress dialog before it acts on any code.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class NewIpCameraDetailAgainMessageHandler extends Handler {
	final ActivityNewIpCameraDetailAgain again;

	NewIpCameraDetailAgainMessageHandler(
			ActivityNewIpCameraDetailAgain activityNewIpCameraDetailAgain) {
		again = activityNewIpCameraDetailAgain;
	}

	@Override
	public void handleMessage(Message msg) {
		// While progressDialog is null, the message is ignored completely, including the
		// superclass call.
		if(again.progressDialog != null){
			if(again.progressDialog.isShowing()){
				again.progressDialog.dismiss();
			}
			// Codes other than 1, 2 and 3 only dismiss the dialog.
			switch(msg.what){
				// Success (1) logs the device's name, empty if null, and exits. Codes 2 and 3 only
				// toast and leave the form open.
				case 1:
					final String newLogString;
					if (again.device.getName() != null)
						newLogString=again.device.getName();
					else 
						newLogString="";
					again.logEvent("Create IP camera details: “"+newLogString+"”");
					again.exitActivity();
					break;
				case 2:
					Toast.makeText(again, "Creation failed, please recreate it.", 1000).show();
					break;
				case 3:
					Toast.makeText(again, "Creation is time-out,please recreate it.", 1000).show();
					break;
			}
			super.handleMessage(msg);
		}
	}
}
