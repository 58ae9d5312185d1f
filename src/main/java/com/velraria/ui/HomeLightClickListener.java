/*
 * Click handler that passes the clicked view and the owning activity to
 * ActivityHome.handleItemClick for shared item handling.
 */
package com.velraria.ui;

import android.view.View;

class HomeLightClickListener implements View.OnClickListener
{
	final ActivityHome activity;
	HomeLightClickListener(ActivityHome activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		ActivityHome.handleItemClick(this.activity, v);
	}
}
