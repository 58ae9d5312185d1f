/*
 * Applies the outcomes of the new LED theme screen's requests on the handler's thread, holding the
 * activity through a weak reference so a finished activity is skipped. Every message first closes
 * the progress dialog. msg.what picks the request, and msg.obj must be a non-null Boolean.
 */
package com.velraria.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class LedThemeNewAddHandler extends Handler
{

	WeakReference addRef;

	LedThemeNewAddHandler(ActivitySetLedThemeNewAdd activity)
	{
		this.addRef = new WeakReference(activity);
	}

	public void handleMessage(Message msg)
	{
		ActivitySetLedThemeNewAdd add = (ActivitySetLedThemeNewAdd) addRef.get();
		if (add == null) return;
		if (add.progressDialog != null)
		{
			add.progressDialog.cancel();
		}
		switch (msg.what)
		{
		// Create result: a success reloads the theme list and logs newName.
		case 0:
			if ((Boolean) msg.obj)
			{
				add.reloadThemes();
				add.writeLog("Create LED theme：" + add.newName);
			}
			else
			{
				Toast.makeText(add.getApplication(), "Modification failed！", Toast.LENGTH_LONG).show();
			}
			break;
		// Rename result; the log pairs oldName with newName, which the save listeners set.
		case 1:
			if ((Boolean) msg.obj)
			{
				if (add.theme != null)
				{
					add.nameText.setText(add.theme.getName());
					add.backText.setText(" < " + add.theme.getName());
					add.writeLog("LED theme " + add.oldName + " change name to:" + add.newName);
				}
			}
			else
			{
				Toast.makeText(add.getApplication(), "Modification failed！", Toast.LENGTH_LONG).show();
			}
			break;
		// Colour result; Color.parseColor throws on a string it does not recognise.
		case 2:
			if ((Boolean) msg.obj)
			{
				if (add.theme != null)
				{
					String color = add.theme.getColor();
					if (color != null)
					{
						add.colorView.setBackgroundColor(Color.parseColor(color));
						add.updateColor(color);
					}
				}
			}
			else
			{
				Toast.makeText(add.getApplication(), "Modification failed！", Toast.LENGTH_LONG).show();
			}
			break;
		case 3:
			if ((Boolean) msg.obj)
			{
				add.onSaved();
			}
			break;
		// Timeout from LedThemeNewAddTimeoutTask, which always sends false.
		case 5:
			if (!(Boolean) msg.obj)
			{
				Toast.makeText(add.getApplication(), "Modification failed,please check the network!", Toast.LENGTH_LONG)
						.show();
			}
			break;
		}

	}

}
