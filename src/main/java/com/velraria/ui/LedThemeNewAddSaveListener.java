/*
 * Validates the name typed for a new LED theme with the same checks as the rename dialog, then
 * inserts an LEDTheme row and closes dialog 1. A failed check shows a toast and keeps the dialog
 * open.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvelin.util.NameValidator;

import smarthome.linxee.com.R;

class LedThemeNewAddSaveListener implements android.view.View.OnClickListener
{
	final ActivitySetLedThemeNewAdd add;
	private final EditText nameEdit;

	LedThemeNewAddSaveListener(ActivitySetLedThemeNewAdd activity, EditText editText)
	{
		this.add = activity;
		this.nameEdit = editText;
	}

	@Override
	public void onClick(View source)
	{
		add.newName = nameEdit.getText().toString();
		if (add.newName.length() <= 0)
		{
			Toast.makeText(add, "The name of theme can't be empty!", 1000).show();
			return;
		}
		if (!NameValidator.isValidName(add.newName))
		{
			Toast.makeText(add, new StringBuilder(String.valueOf(add.getResources().getString(R.string.s_msg_name)))
					.toString(), 1000).show();
			return;
		}
		if (add.newName.trim().length() == 0)
		{
			Toast.makeText(add, "The name of theme can't be empty!", 1000).show();
			return;
		}
		if (add.themes.containsName(add.newName))
		{
			Toast.makeText(add, "The name of theme already exist!", 1000).show();
			return;
		}
		// Kept apart from newName, because the rename dialog's listener also overwrites newName.
		add.createdName = add.newName;
		add.showProgress();
		// A fresh sequence number is stored on the activity before the insert goes out.
		add.addRequestId = add.service.nextSequence();
		// Columns and values pair by index: the theme starts as solid colour #FFFF0000, with
		// effect Init and IsDefault 0.
		String[] dbColumns = new String[] { "Name", "IsSolidColor", "SolidColor", "EffectType", "IsDefault" };
		Object[] dbValues = new Object[] { add.newName, Integer.valueOf(1), "#FFFF0000", "Init", Integer.valueOf(0) };
		add.service.lanClient.insert(add.addRequestId, "LEDTheme", dbColumns, dbValues);
		add.removeDialog(1);
	}

}
