/*
 * A TimePicker that switches itself to the 24-hour view when created, so hours run from 0 to 23
 * with no AM/PM control.
 */
package com.velraria.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TimePicker;

/**
 * Hour and minute picker of the schedule screens, on a 24-hour clock. setHour, setMinute,
 * getHour and getMinute are the picker's own.
 */
public class UCHourMinute extends TimePicker {
	public UCHourMinute(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIs24HourView(true);
	}
}
