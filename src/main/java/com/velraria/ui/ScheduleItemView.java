/*
 * Inflates l_item_set_device_schedule into itself and keeps the four child views found by id. It
 * exposes setters for the three texts, the toggle's checked state and the toggle itself. The
 * layout must contain all four ids; a missing one leaves its field null, and the matching setter
 * then throws.
 */
package com.velraria.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import smarthome.linxee.com.R;

/**
 * One schedule row of the normal (not selecting) list: on time, off time, repeat days and the
 * on/off toggle.
 */
public class ScheduleItemView extends LinearLayout {
	private TextView onTimeView, offTimeView, repeatView;
	private ToggleButton toggle;

	public ScheduleItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attachToRoot true adds the inflated views as children of this LinearLayout, which is why
		// findViewById on this view works right after.
		LayoutInflater.from(context).inflate(R.layout.l_item_set_device_schedule, this, true);
		onTimeView = (TextView) findViewById(R.id.id_textView_ontime);
		offTimeView = (TextView) findViewById(R.id.id_textView_offtime);
		repeatView = (TextView) findViewById(R.id.id_textView_schedule);
		toggle = (ToggleButton) findViewById(R.id.id_togglebtn_onoff);
	}

	public void setTextViewOnTime(String text) {
		onTimeView.setText(text);
	}

	public void setTextViewOffTime(String text) {
		offTimeView.setText(text);
	}

	public void setTextViewScheduleWeek(String text) {
		repeatView.setText(text);
	}

	public void setToggleButtonCheck(boolean checked) {
		toggle.setChecked(checked);
	}

	public boolean getToggleButtonCheck() {
		return toggle.isChecked();
	}

	/**
	 * Returns the button itself so that callers can attach their own listeners to it.
	 */
	public ToggleButton getToggleButton() {
		return toggle;
	}
}
