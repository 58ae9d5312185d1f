/*
 * Click handler that opens ActivityTv for the appliance referred to by a home-page Favorite,
 * handing over the found Device under the extras key "com.ser.app".
 */
package com.velraria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.torvelin.model.Device;

class HomeTvOpenClickListener implements View.OnClickListener
{
	final ActivityHome activity;
	HomeTvOpenClickListener(ActivityHome activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		com.torvelin.model.Favorite favorite = (com.torvelin.model.Favorite) v.getTag();
		// The Favorite's content id is looked up as an appliance id. A null result shows a toast instead.
		Device device = this.activity.deviceManager.findById(favorite.getContentId());
		if (device != null)
		{
			Intent intent = new Intent();
			intent.setClass(this.activity, ActivityTv.class);
			Bundle bundle = new Bundle();
			// The receiving activity has to use this same key to read the Device back.
			bundle.putSerializable("com.ser.app", device);
			intent.putExtras(bundle);
			this.activity.startActivity(intent);
		}
		else
		{
			Toast.makeText(this.activity, "Device Not Available", 1).show();
		}
	}
}
