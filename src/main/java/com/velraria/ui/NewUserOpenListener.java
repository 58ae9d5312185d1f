/*
 * Button on the account admin screen that opens ActivityNewUser with a plain startActivity,
 * expecting no result back.
 */
package com.velraria.ui;

import android.content.Intent;
import android.view.View;

class NewUserOpenListener implements  View.OnClickListener
{
	final ActivitySetAccountAdmin owner;
	
	NewUserOpenListener(ActivitySetAccountAdmin activity)
	{
		this.owner = activity;
	}

	@Override
	public void onClick(View arg0) 
	{
		Intent intent = new Intent();
		intent.setClass(owner, ActivityNewUser.class);
		owner.startActivity(intent);
	}
}
