/*
 * Closes managed dialog 2, the rename dialog, of the new LED theme screen without saving anything.
 */
package com.velraria.ui;

import android.view.View;

class LedThemeEditCancelListener implements android.view.View.OnClickListener
{
	final ActivitySetLedThemeNewAdd add;

	LedThemeEditCancelListener(ActivitySetLedThemeNewAdd activity)
	{
		this.add = activity;
	}

	@Override
	public void onClick(View source)
	{
		add.removeDialog(2);
	}
}
