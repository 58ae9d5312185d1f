package com.velraria.ui;

import android.view.View;

/**
 * Leaves the account screen without saving.
 */
class AccountCancelListener implements View.OnClickListener
{
	final ActivitySetAccount owner;
	
	AccountCancelListener(ActivitySetAccount activity)
	{
		this.owner = activity;
	}

	@Override
	public void onClick(View arg0) 
	{
		owner.finish();
	}
}
