/*
 * Cancel button that closes ActivitySetAccounAdmintUserEdit without saving.
 */
package com.velraria.ui;

import android.view.View;

class AdminUserEditCancelListener implements View.OnClickListener
{
	final ActivitySetAccounAdmintUserEdit owner;
	
	AdminUserEditCancelListener(ActivitySetAccounAdmintUserEdit activity)
	{
		this.owner = activity;
	}

	@Override
	public void onClick(View arg0) 
	{
		owner.finish();
	}
}
