/*
 * Dialog button handler that copies the ZXing.apk asset, 1 KB at a time, into the app's private
 * files directory. It then starts the package installer on that copy through a VIEW intent with
 * the package-archive MIME type.
 */
package com.velraria.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

class NewIpCameraDetailInstallListener implements DialogInterface.OnClickListener {
	final ActivityNewIpCameraDetail detail;

	NewIpCameraDetailInstallListener(ActivityNewIpCameraDetail detail)
	{
		this.detail = detail;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		Intent intent=new Intent();
		intent.setAction("android.intent.action.VIEW");
           //接下来就是调用后天ZXing.apk并进入安装界面。
           //文件按Zxing.apk存放
           AssetManager am=detail.getAssets();
       	try {
			       	InputStream is=am.open("ZXing.apk");
			       	// World-readable mode lets the installer, which runs as another app, open the
			       	// copied file.
			       	FileOutputStream fos = detail.openFileOutput("ZXing.apk", detail.MODE_WORLD_READABLE);
			       	byte[] buffer=new byte[1024];
			       	int count = 0;
	               // The loop stops when read returns -1, and it writes only count bytes each
	               // time, so the last partial buffer is written at its true length.
	               while ((count = is.read(buffer)) != -1)
	               {
	                   fos.write(buffer, 0, count);
	               }
	               fos.flush();
	               is.close();
	               fos.close();
               //调用完毕，按Zxing.apk复制成功
               
				intent.setDataAndType(Uri.fromFile(new File(detail.getFilesDir().getPath() + "/ZXing.apk")), "application/vnd.android.package-archive");
               //启动安装程序
               detail.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure, the installer is still started with the same file path, whatever it
			// holds, and the activity is finished.
			intent.setDataAndType(Uri.fromFile(new File(detail.getFilesDir().getPath() + "/ZXing.apk")), "application/vnd.android.package-archive");
               detail.startActivity(intent);
               detail.finish();
		}
	}
}
