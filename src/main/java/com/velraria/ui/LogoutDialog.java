/*
 * Inflates the logout layout in the DialogAddRoom style; nothing else is configured here.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import smarthome.linxee.com.R;

public class LogoutDialog extends Dialog {

	public LogoutDialog(Context context) {
		super(context, R.style.DialogAddRoom);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.l_dialog_logout);
	}

	@Override
	public String toString() {
		// Same fixed label as most dialogs in this package.
		return "MyDialog";
	}
}
