/*
 * Click handler that routes the clicked view and the owning activity into the shared
 * ActivityHome.handleItemClick routine.
 */
package com.velraria.ui;

import android.view.View;

class HomeGroupClickListener implements View.OnClickListener
{
	final ActivityHome activity;
	HomeGroupClickListener(ActivityHome activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		ActivityHome.handleItemClick(this.activity, v);
	}
}
