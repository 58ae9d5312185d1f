/*
 * Builds one row of a single-choice theme list in code: a name label that fills the row, and a
 * radio button at the right end. The LedTheme is kept as the row's tag, so a click handler can
 * tell which theme the row stands for. The check state is read and set only through the two
 * accessors, because the radio itself ignores touches.
 */
package com.velraria.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torvelin.model.LedTheme;

import smarthome.linxee.com.R;

/**
 * One theme row of the single-select list: the name and a radio mark. The theme is the tag.
 */
public class ThemeRadioItem extends LinearLayout {
	private RadioButton radio;

	public ThemeRadioItem(Context context, LedTheme theme, int rowHeight) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
		setBackgroundResource(R.drawable.i_bg_item_normal);
		TextView name = new TextView(context);
		name.setText(theme.getName());
		name.setTextSize(18);
		name.setTextColor(Color.rgb(88, 93, 111));
		// A width of 0 with weight 1 lets the label take all the room the radio button leaves.
		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		nameParams.leftMargin = 30;
		addView(name, nameParams);
		radio = new RadioButton(context);
		// The row takes the clicks, so the radio only shows the state.
		radio.setClickable(false);
		radio.setFocusable(false);
		addView(radio);
		setTag(theme);
	}

	public boolean getRadioButtonCheck() {
		return radio.isChecked();
	}

	public void setRadioButtonCheck(boolean checked) {
		radio.setChecked(checked);
	}
}
