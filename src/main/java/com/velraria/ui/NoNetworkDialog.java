/*
 * Inflates the no-network layout in the DialogAddRoom style; nothing else is configured here.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import smarthome.linxee.com.R;

public class NoNetworkDialog extends Dialog {

	public NoNetworkDialog(Context context) {
		super(context, R.style.DialogAddRoom);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.l_dialog_nonet);
	}

	@Override
	public String toString() {
		// Same fixed label as most dialogs in this package.
		return "MyDialog";
	}
}
