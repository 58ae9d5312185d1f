/*
 * Click handler for features with no behaviour yet; it only shows a long toast saying the function
 * is not complete.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.Toast;

class UnfinishedFunctionClickListener implements View.OnClickListener
{
	final ActivityHome activity;
	UnfinishedFunctionClickListener(ActivityHome activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		Toast.makeText(this.activity, "This function has not completed yet.", 1).show();
	}
}
