/*
 * Click handler that performs no control and only shows a long toast saying the humidometer cannot
 * be controlled.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.Toast;

class HumidometerClickListener implements View.OnClickListener
{
	final ActivityHome activity;
	HumidometerClickListener(ActivityHome activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		Toast.makeText(this.activity, "Humidometer is uncontrollable.", 1).show();
	}
}
