/*
 * Attached to the appliance title of ActivitySetAppliances, it lets every long press flip the
 * owner between edit and normal mode through toggleEditMode.
 */
package com.velraria.ui;

import android.view.View;

/**
 * Long press switches edit mode. Returning true consumes the press, so no click follows.
 */
class ApplianceTitleLongClickListener implements View.OnLongClickListener
{
	final ActivitySetAppliances owner;
	
	ApplianceTitleLongClickListener(ActivitySetAppliances activity)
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
