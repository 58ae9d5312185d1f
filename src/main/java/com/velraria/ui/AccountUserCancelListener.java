package com.velraria.ui;

import android.view.View;

/**
 * Closes the account setting screen without saving.
 */
class AccountUserCancelListener implements View.OnClickListener
{
	final ActivitySetAccountUser owner;
	
	AccountUserCancelListener(ActivitySetAccountUser activity)
	{
		this.owner = activity;
	}

	@Override
	public void onClick(View arg0) 
	{
		owner.finish();
	}
}
