/*
 * Handles camera creation results. Code 1 logs the name, opens the detail screen with the name
 * under "Name" and finishes. Codes 2 and 3 dismiss the progress dialog and toast.
 */
package com.velraria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class NewIpCameraMessageHandler extends Handler {
	final ActivityNewIpCamera camera;

	NewIpCameraMessageHandler(ActivityNewIpCamera camera)
	{
		this.camera = camera;
	}

	@Override
	public void handleMessage(Message mes) {
		switch (mes.what) {
			case 1:
				// Once created is set, the timeout runnable sends 1 every second, so pending lets
				// only the first success open the detail screen.
				if(!camera.pending){
					camera.pending = true;
					final String intentString;
					if (camera.cameraName != null)
						intentString=camera.cameraName;
					else 
						intentString="";
					camera.logEvent("Create camera： “"+intentString+"”");
					Intent intent = new Intent();
					intent.setClass(camera, ActivityNewIpCameraDetail.class);
					Bundle bundle = new Bundle();
					// The raw cameraName is passed, so this extra can be null even when the log
					// shows an empty string.
					bundle.putString("Name", camera.cameraName);
					intent.putExtras(bundle);
					camera.startActivity(intent);
					if(camera.progressDialog.isShowing()){
						camera.progressDialog.dismiss();
					}
					camera.finish();
				}
				
				break;
			case 2:
				if(camera.progressDialog.isShowing()){
					camera.progressDialog.dismiss();
				}
				Toast.makeText(camera, "Creation failed, please recreate it", 1000).show();
				break;
			case 3:
				if(camera.progressDialog.isShowing()){
					camera.progressDialog.dismiss();
				}
				Toast.makeText(camera, "Creation is time-out,please recreate it", 1000).show();
				break;
			default:
		}
		super.handleMessage(mes);
	}
}
