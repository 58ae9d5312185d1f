/*
 * Inflates the curtain selection layout in the DialogCurtainSelect style; no views, data or
 * listeners are set up here.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import smarthome.linxee.com.R;

public class CurtainSelectDialog extends Dialog {

	public CurtainSelectDialog(Context context) {
		super(context, R.style.DialogCurtainSelect);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.l_dialog_curtain_select);
	}

	@Override
	public String toString() {
		// Unlike most dialogs in this package, returns its own label.
		return "DialogCurtainSelect";
	}
}
