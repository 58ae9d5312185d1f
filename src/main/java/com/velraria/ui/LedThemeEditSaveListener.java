/*
 * Validates the name typed into the rename dialog. When it differs from the theme's current name,
 * sends an update of the LEDTheme row's Name where ID equals themeId. Each rejection shows a toast
 * and leaves the dialog open.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvelin.util.NameValidator;

import smarthome.linxee.com.R;

class LedThemeEditSaveListener implements android.view.View.OnClickListener
{
	final ActivitySetLedThemeNewAdd add;
	private final EditText nameEdit;

	LedThemeEditSaveListener(ActivitySetLedThemeNewAdd activity, EditText editText)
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
		// Runs after the validator, so a name of only spaces that passes the validator is still
		// rejected here.
		if (add.newName.trim().length() == 0)
		{
			Toast.makeText(add, "The name of theme can't be empty!", 1000).show();
			return;
		}
		// If themes holds the current theme, re-entering its unchanged name stops here with the
		// duplicate message.
		if (add.themes.containsName(add.newName))
		{
			Toast.makeText(add, "The name of theme already exist!", 1000).show();
			return;
		}
		if (add.newName.compareTo(add.theme.getName()) != 0)
		{
			add.showProgress();
			add.renameRequestId = add.service.nextSequence();
			String[] dbColumns = new String[] { "Name" };
			Object[] dbValues = new Object[] { add.newName };
			String[] conditionNames = new String[] { "ID" };
			Object[] conditionValues = new Object[] { add.themeId };
			add.service.lanClient.update(add.renameRequestId, "LEDTheme", dbColumns, dbValues, conditionNames, conditionValues);
		}
		// Also reached for an unchanged name, which closes the dialog without sending a request.
		add.removeDialog(2);
	}

}
