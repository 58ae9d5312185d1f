/*
 * The picker is created in onCreate, so getSelectedDelay works only after the dialog has been
 * shown; before that delayPicker is null.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.NumberPicker;

import smarthome.linxee.com.R;

/**
 * Picks an LED's on or off delay, 0 to 60 seconds, starting at the current one.
 */
public class DelayPickerDialog extends Dialog {

	private NumberPicker delayPicker = null;
	private int delay = 0;

	public DelayPickerDialog(Context context, int delay) {
		super(context, R.style.DialogAddRoom);
		this.delay = delay;
	}

	// 获取选中的延时秒数
	public int getSelectedDelay() {
		return delayPicker.getValue();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.l_dialog_delay);
		delayPicker = (NumberPicker) findViewById(R.id.id_picker_delay);
		// The range is set before setValue because NumberPicker keeps its value within the current
		// minimum and maximum.
		delayPicker.setMinValue(0);
		delayPicker.setMaxValue(60);
		delayPicker.setValue(delay);
	}
}
