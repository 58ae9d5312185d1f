/*
 * Handler for the result of deleting a home-page item, keyed on msg.what: 1 is success, 2 is
 * failure, any other value is ignored. Success dismisses the delete dialog, reloads and redraws
 * the items, then logs the removed item's name. Failure dismisses the dialog and shows a toast.
 * Both branches do nothing at all, not even the reload, when deleteDialog is null.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class HomeDeleteHandler extends Handler
{
	final ActivityHome activity;
	HomeDeleteHandler(ActivityHome activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				// 删除成功
				if (activity.deleteDialog != null)
				{
					if (this.activity.deleteDialog.isShowing())
					{
						this.activity.deleteDialog.dismiss();
					}
					// Items are reloaded before refreshView so the redraw works from the reloaded
					// data.
					this.activity.reloadItems();
					this.activity.refreshView();
					// The name stays empty when no Favorite is selected or its content type is
					// neither Device nor Scene, so the log line then quotes an empty name.
					String itemName = "";
					if (activity.selectedFavorite != null)
					{
						switch (activity.selectedFavorite.getContentType())
						{
							case Device:
								itemName = activity.itemManager.getDevice(activity.selectedFavorite.getContentId()).getName();
								break;
							case Scene:
								itemName = activity.dataManager.findScene(activity.selectedFavorite.getContentId()).getName();
								break;
							default:
								break;
						}
					}
					ActivityHome.writeLog(activity, "Delete from homepage. “" + itemName + "”");
					System.out.println("-----删除成功");
				}
				break;
			case 2:
				// 删除失败
				if (activity.deleteDialog != null)
				{
					if (this.activity.deleteDialog.isShowing())
					{
						this.activity.deleteDialog.dismiss();
					}
					Toast.makeText(this.activity, "Deletion failed", 1000)
							.show();
				}
				break;
		}
		super.handleMessage(msg);
	}
}
