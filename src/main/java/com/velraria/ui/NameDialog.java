/*
 * Reusable name prompt dialog.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import smarthome.linxee.com.R;

/**
 * Shows the name input layout (id_input_name, id_btn_ok, id_btn_no) in the DialogAddRoom style;
 * the caller wires the buttons.
 */
public class NameDialog extends Dialog {

	public NameDialog(Context context) {
		super(context, R.style.DialogAddRoom);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set in onCreate, so the buttons can be found only after the dialog has
		// been created by its first show.
		setContentView(R.layout.l_dialog_name);
	}

	@Override
	public String toString() {
		// Returns a fixed label, the same for every instance.
		return "MyDialog";
	}
}
