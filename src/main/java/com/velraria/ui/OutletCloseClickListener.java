/*
 * Click handler that repaints the clicked view with the closed-outlet background; the view must be
 * an OutletView or the cast throws.
 */
package com.velraria.ui;

import android.view.View;

import smarthome.linxee.com.R;

class OutletCloseClickListener implements View.OnClickListener
{
	final ActivityHome activity;
	OutletCloseClickListener(ActivityHome activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		((OutletView) v).setAllBackgroundResource(R.drawable.i_bg_outlet_close);
	}
}
