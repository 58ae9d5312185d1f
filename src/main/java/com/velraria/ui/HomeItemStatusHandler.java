/*
 * Handler that applies a LED theme update to a home-page item view; msg.what carries the item id
 * and msg.obj the LedTheme.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvelin.model.LedTheme;

class HomeItemStatusHandler extends Handler
{
	final ActivityHome activity;
	HomeItemStatusHandler(ActivityHome activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg)
	{
		int itemId = msg.what;
		LedTheme theme = (LedTheme) msg.obj;
		ItemView item = null;
		try
		{
			// item views are registered under their id plus 1000
			item = (ItemView) activity.findViewById(itemId+1000);
		}
		catch (Exception e1)
		{
			// Reached when the found view is not an ItemView; item stays null, so no update
			// follows.
			Toast.makeText(activity, "Abnormal data, please in the local area network to synchronize data！",
					1000).show();
		}
		if (item != null)
		{
			// a value of 0 means the item has no theme set
			if (theme.getId() == 0)
			{
				// For item id 7, view 1007 loses its theme and item 7's stored theme is set to 0;
				// failures are only printed.
				item.clearTheme();
				try
				{
					this.activity.ledThemeManager.updateTheme(itemId, 0);
				}
				catch (Exception e)
				{
					System.out.println("---Led主题设置为空时出错。");
				}
			}
			else
			{
				item.setItem(theme);
			}
		}
		super.handleMessage(msg);
	}
}
