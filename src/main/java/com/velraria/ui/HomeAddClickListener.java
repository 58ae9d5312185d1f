/*
 * Click handler that only shows a long toast reading "add"; the value 1 passed to makeText equals
 * Toast.LENGTH_LONG.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.Toast;

class HomeAddClickListener implements View.OnClickListener
{
	final ActivityHome activity;
	HomeAddClickListener(ActivityHome activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		Toast.makeText(this.activity, "add", 1).show();
	}
}
