/*
 * Click handler that passes the clicked view and the owning activity on to the shared
 * ActivityHome.handleItemClick routine.
 */
package com.velraria.ui;

import android.view.View;

class HomeSceneClickListener implements View.OnClickListener
{
	final ActivityHome activity;
	HomeSceneClickListener(ActivityHome activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		ActivityHome.handleItemClick(this.activity, v);
	}
}
