/*
 * A bare Dialog subclass: the constructor fixes the theme, onCreate only sets the content view,
 * and every title and button binding is left to the code that creates it.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import smarthome.linxee.com.R;

/**
 * Shows the password input layout (id_text_title, id_input_name, id_btn_ok, id_btn_no) in the
 * DialogAddRoom style; the caller sets the title and wires the buttons.
 */
public class PasswordDialog extends Dialog {

	public PasswordDialog(Context context) {
		super(context, R.style.DialogAddRoom);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The content view is set here, so the dialog's child views exist only after the dialog
		// has been created.
		setContentView(R.layout.l_dialog_password);
	}

	@Override
	public String toString() {
		// Returns a fixed label instead of the default class name and hash.
		return "MyDialog";
	}
}
