/*
 * Turns worker results for the colour picture screen into UI updates on the handler's thread,
 * reading each outcome as a Boolean in msg.obj. Both codes close any progress dialog first. Code 1
 * reports a failed change, and code 2 trims old colours after a success.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * <p>
 * Description: 颜色图片事件Handler
 * <p>
 */
class ColorPicHandler extends Handler
{

	WeakReference picRef;

	ColorPicHandler(ActivityColorPic activity)
	{
		this.picRef = new WeakReference(activity);
	}

	public void handleMessage(Message msg)
	{
		ActivityColorPic pic = (ActivityColorPic) picRef.get();
		if (pic == null) return;
		switch (msg.what)
		{
		case 1:
			if (pic.progressDialog != null)
			{
				pic.progressDialog.cancel();
			}
			if (!(Boolean) msg.obj)
			{
				Toast.makeText(pic.getApplication(), "Modification failed, please check the network.",
						Toast.LENGTH_LONG).show();
			}
			break;
		case 2:
			if (pic.progressDialog != null)
			{
				pic.progressDialog.cancel();
			}
			if ((Boolean) msg.obj)
			{
				pic.trimOldColors();
			}
			break;
		}
	}
}
