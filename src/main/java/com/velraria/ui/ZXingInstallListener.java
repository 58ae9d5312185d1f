/*
 * On a dialog click, copies an APK bundled in the app's assets into its files directory, then
 * starts a VIEW intent with the package-archive type so the system can offer to install it. If
 * copying fails, the intent is still started and the screen finishes.
 */
package com.velraria.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

class ZXingInstallListener implements DialogInterface.OnClickListener {
	
	final ActivitySetDeviceIpCamera cameraActivity;
	
	ZXingInstallListener(ActivitySetDeviceIpCamera activity) {
		cameraActivity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        
        AssetManager assets = cameraActivity.getAssets();
        try {
        
        	// copies the bundled APK to a world-readable file so the package installer can open it
        	InputStream is = assets.open("ZXing.apk");
        	// World-readable mode lets a separate installer process read a file kept in the app's
        	// private directory.
        	FileOutputStream fos = cameraActivity.openFileOutput("ZXing.apk", Context.MODE_WORLD_READABLE);
        	byte[] buffer = new byte[1024];
        	int byteCount=0;
        	// Copies in 1 KB chunks until read returns -1 at the end of the asset.
        	while((byteCount=is.read(buffer))!=-1) 
        		fos.write(buffer, 0, byteCount);
        	fos.flush();
        	
        	is.close();
        	fos.close();
        	
        	// getFilesDir plus the same file name points at the file that openFileOutput just
        	// wrote.
        	intent.setDataAndType(Uri.fromFile(new File(cameraActivity.getFilesDir().getPath()+"/ZXing.apk")), "application/vnd.android.package-archive");
        	cameraActivity.startActivity(intent);
        } 
        catch (Exception e) {
        	e.printStackTrace();
        	
        	// On any copy error, the install intent still goes out for the same path, and the
        	// activity then finishes.
        	intent.setDataAndType(Uri.fromFile(new File(cameraActivity.getFilesDir().getPath()+"/ZXing.apk")), "application/vnd.android.package-archive");
        	cameraActivity.startActivity(intent);
        	cameraActivity.finish();
        }
	}

}
