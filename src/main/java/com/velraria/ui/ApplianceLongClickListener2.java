package com.velraria.ui;

import android.view.View;

/**
 * Long press switches edit mode. Returning true consumes the press, so no click follows.
 */
class ApplianceLongClickListener2 implements View.OnLongClickListener
{
	final ActivitySetAppliances owner;
	
	ApplianceLongClickListener2(ActivitySetAppliances activity)
	{
		this.owner = activity;
	}

	@Override
	public boolean onLongClick(View v) 
	{
		owner.toggleEditMode();
		return true;
	}
}
