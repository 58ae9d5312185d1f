package com.velraria.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

/**
 * 颜色处理
 * 
 */
class ColorHandler extends Handler {
    final ActivityColorSeban colorActivity;

	ColorHandler(ActivityColorSeban activitycolorseban) {
		this.colorActivity = activitycolorseban;
	}

	@Override
	public void handleMessage(Message msg) {
		// sebanColor is split as a packed color. For example, 0xFF3366CC gives red 51, green 102
		// and blue 204. Alpha is not sent.
		int red = Color.red(colorActivity.sebanColor);
		int green = Color.green(colorActivity.sebanColor);
		int blue = Color.blue(colorActivity.sebanColor);
		// Sent to both LED theme screens only while a theme colour is being picked. A screen that is null is skipped.
		if (colorActivity.app.isPickingThemeColor()) {
			if (this.colorActivity.app.getThemeNewAddActivity() != null) {
				this.colorActivity.app.getThemeNewAddActivity().onColorPicked(red, green, blue);
			}
			if (this.colorActivity.app.getThemeDetailActivity() != null) {
				this.colorActivity.app.getThemeDetailActivity().onColorPicked(red, green, blue);
			}
		}
		super.handleMessage(msg);
	}

}
