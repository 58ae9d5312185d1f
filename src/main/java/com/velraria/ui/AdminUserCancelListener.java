/*
 * Cancel button that closes ActivitySetAccountAdminUser without saving anything.
 */
package com.velraria.ui;

import android.view.View;

class AdminUserCancelListener implements View.OnClickListener
{
	final ActivitySetAccountAdminUser owner;
	
	AdminUserCancelListener(ActivitySetAccountAdminUser activity)
	{
		this.owner = activity;
	}

	@Override
	public void onClick(View arg0) 
	{
		owner.finish();
	}
}
