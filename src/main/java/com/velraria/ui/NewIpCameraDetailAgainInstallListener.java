/*
 * Dialog button handler that copies the bundled ZXing.apk asset into the app's private files
 * directory in 1 KB chunks. It then opens that copy with an ACTION_VIEW intent of the
 * package-archive type, which starts the installer.
 */
package com.velraria.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

class NewIpCameraDetailAgainInstallListener implements DialogInterface.OnClickListener {
	final ActivityNewIpCameraDetailAgain again;

	NewIpCameraDetailAgainInstallListener(
			ActivityNewIpCameraDetailAgain activityNewIpCameraDetailAgain) {
		again = activityNewIpCameraDetailAgain;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		AssetManager am;
		InputStream is;
		FileOutputStream fos;
		byte[] buffer;
		int count;
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
        // 接下来就是调用后天ZXing.apk并进入安装界面。
        // 文件按Zxing.apk存放
		am = again.getAssets();
		try {
			is = am.open("ZXing.apk");
			// MODE_WORLD_READABLE lets the installer, which is a separate app, read the copied
			// file.
			fos = again.openFileOutput("ZXing.apk", again.MODE_WORLD_READABLE);
			buffer = new byte[1024];

			count = 0;
	           // read returns -1 at end of stream, and only count bytes are written, so the last
	           // short chunk is not padded.
	           while ((count = is.read(buffer)) != -1)
	               fos.write(buffer, 0, count);

	           fos.flush();
	           is.close();
	           fos.close();

           // 调用完毕，按Zxing.apk复制成功
           
			intent.setDataAndType(
					Uri.fromFile(new File(again.getFilesDir().getPath()
							+ "/ZXing.apk")),
					"application/vnd.android.package-archive");
           // 启动安装程序
           again.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			// If any step fails, the installer is still started on the same path, whatever is
			// there, and this activity finishes.
			intent.setDataAndType(
					Uri.fromFile(new File(again.getFilesDir().getPath()
							+ "/ZXing.apk")),
					"application/vnd.android.package-archive");
			again.startActivity(intent);
			again.finish();
		}
	}
}
