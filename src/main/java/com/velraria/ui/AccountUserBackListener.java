package com.velraria.ui;

import android.view.View;

/**
 * Back button. Leaves without saving.
 */
class AccountUserBackListener implements View.OnClickListener
{
	final ActivitySetAccountUser owner;
	
	AccountUserBackListener(ActivitySetAccountUser activity)
	{
		this.owner = activity;
	}

	@Override
	public void onClick(View arg0) 
	{
		owner.finish();
	}
}
