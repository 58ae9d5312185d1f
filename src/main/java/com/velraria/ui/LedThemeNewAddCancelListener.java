/*
 * Closes managed dialog 1, the new-name dialog, of the new LED theme screen without sending
 * anything.
 */
package com.velraria.ui;

import android.view.View;

class LedThemeNewAddCancelListener implements android.view.View.OnClickListener
{
	final ActivitySetLedThemeNewAdd add;

	LedThemeNewAddCancelListener(ActivitySetLedThemeNewAdd activity)
	{
		this.add = activity;
	}

	@Override
	public void onClick(View source)
	{
		add.removeDialog(1);
	}
}
