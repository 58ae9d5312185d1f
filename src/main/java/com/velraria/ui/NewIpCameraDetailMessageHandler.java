/*
 * Result handler for the camera detail form. If the progress dialog is showing, it dismisses it.
 * Code 1 logs cameraName, empty when null, and exits; codes 2 and 3 toast and keep the form open.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class NewIpCameraDetailMessageHandler extends Handler {
	final ActivityNewIpCameraDetail detail;

	NewIpCameraDetailMessageHandler(ActivityNewIpCameraDetail detail)
	{
		this.detail = detail;
	}

	@Override
	public void handleMessage(Message msg) {
		// While progressDialog is null, nothing happens, not even the superclass call.
		if(detail.progressDialog != null){
			if(detail.progressDialog.isShowing()){
				detail.progressDialog.dismiss();
			}
			switch(msg.what){
				case 1:
					final String intentString;
					if (detail.cameraName != null) {
						intentString=detail.cameraName;
					} else {
						intentString="";
					}
					detail.logEvent("Create IP camera details： “"+intentString+"”");
					detail.exitActivity();
					break;
				case 2:
					Toast.makeText(detail, "Creation failed, please recreate it.", 1000).show();
					break;
				case 3:
					Toast.makeText(detail, "Creation is time-out,please recreate it.", 1000).show();
					break;
			}
			super.handleMessage(msg);
		}
	}
}
