/*
 * Closes managed dialog 1 of the LED theme detail screen through removeDialog, so the dialog is
 * rebuilt the next time it is shown.
 */
package com.velraria.ui;

import android.view.View;

class LedThemeDetailDismissListener implements android.view.View.OnClickListener
{
	final ActivitySetLedThemeDetail detail;

	LedThemeDetailDismissListener(ActivitySetLedThemeDetail activity)
	{
		this.detail = activity;
	}

	@Override
	public void onClick(View source)
	{
		detail.removeDialog(1);
	}


}
