/*
 * Closes managed dialog 1 of the alarm logbook screen through removeDialog on click.
 */
package com.velraria.ui;

import android.view.View;

class LogbookAlarmDismissListener implements android.view.View.OnClickListener
{
	final ActivitySetLogbookAlarm alarm;

	LogbookAlarmDismissListener(ActivitySetLogbookAlarm alarm0)
	{
		this.alarm = alarm0;
	}

	@Override
	public void onClick(View source)
	{
		alarm.removeDialog(1);
	}
}
