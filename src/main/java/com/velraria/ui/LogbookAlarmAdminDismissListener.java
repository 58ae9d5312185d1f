/*
 * Closes managed dialog 1 of the alarm logbook admin screen through removeDialog when clicked.
 */
package com.velraria.ui;

import android.view.View;

class LogbookAlarmAdminDismissListener implements android.view.View.OnClickListener
{
	final ActivitySetLogbookAlarmAdmin admin;

	LogbookAlarmAdminDismissListener(ActivitySetLogbookAlarmAdmin admin0)
	{
		this.admin = admin0;
	}

	@Override
	public void onClick(View source)
	{
		admin.removeDialog(1);
	}
}
