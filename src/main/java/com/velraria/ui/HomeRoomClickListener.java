/*
 * Click handler that forwards the clicked view and the owning activity to the shared
 * ActivityHome.handleItemClick routine.
 */
package com.velraria.ui;

import android.view.View;

class HomeRoomClickListener implements View.OnClickListener
{
	final ActivityHome activity;
	HomeRoomClickListener(ActivityHome activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		ActivityHome.handleItemClick(this.activity, v);
	}
}
