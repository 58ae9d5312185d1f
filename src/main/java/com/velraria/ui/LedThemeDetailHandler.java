/*
 * Applies the outcomes of LED theme detail requests on the handler's thread, where msg.what picks
 * the request. Because msg.obj is unboxed, it must be a non-null Boolean. Codes 0, 1 and 4 close
 * the progress dialog first, and code 4 comes from LedThemeDetailTimeoutTask.
 */
package com.velraria.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class LedThemeDetailHandler extends Handler
{
	/**
	 * Weak, so a queued message does not keep a finished activity alive; messages that arrive
	 * after the activity is gone are dropped.
	 */
	WeakReference activityRef;

	LedThemeDetailHandler(ActivitySetLedThemeDetail activity)
	{
		this.activityRef = new WeakReference(activity);
	}

	public void handleMessage(Message msg)
	{
		ActivitySetLedThemeDetail detail = (ActivitySetLedThemeDetail) activityRef.get();
		if (detail == null) return;
		switch (msg.what)
		{
		// Rename result: the labels show the theme's current name, and the log records oldName and
		// themeName.
		case 0:
			if (detail.progressDialog != null)
			{
				detail.progressDialog.cancel();
			}
			if ((Boolean) msg.obj)
			{
				if (detail.theme != null)
				{
					detail.nameText.setText(detail.theme.getName());
					detail.backText.setText(" < " + detail.theme.getName());
					detail.writeLog("LED theme " + detail.oldName + " change name to:" + detail.themeName);
				}
			}
			else
			{
				Toast.makeText(detail.getApplication(), "Modification failed！", Toast.LENGTH_LONG).show();
			}
			break;
		case 1:
			if (detail.progressDialog != null)
			{
				detail.progressDialog.cancel();
			}
			if ((Boolean) msg.obj)
			{
				if (detail.theme != null)
				{
					String color = detail.theme.getColor();
					if (color != null)
					{
						// Color.parseColor throws IllegalArgumentException on a string it does not
						// recognise.
						detail.colorView.setBackgroundColor(Color.parseColor(color));
						detail.updateColor(color);
					}
				}
			}
			else
			{
				Toast.makeText(detail.getApplication(), "Modification failed！", Toast.LENGTH_LONG).show();
			}
			break;
		// Save result; the progress dialog is left open here.
		case 2:
			if ((Boolean) msg.obj)
			{
				detail.onSaved();
			}
			break;
		case 4:
			if (detail.progressDialog != null)
			{
				detail.progressDialog.cancel();
			}
			if (!(Boolean) msg.obj)
			{
				Toast.makeText(detail.getApplication(), "Modification failed,please check the network!", Toast.LENGTH_LONG)
						.show();
			}
			break;
		}

	}

}
