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
		// sebanIndex is split as a packed color. For example, 0xFF3366CC gives red 51, green 102
		// and blue 204. Alpha is not sent.
		int red = Color.red(colorActivity.sebanIndex);
		int green = Color.green(colorActivity.sebanIndex);
		int blue = Color.blue(colorActivity.sebanIndex);
		// Sent over both links only when online. A link that is null is skipped.
		if (colorActivity.app.isOnline()) {
			if (this.colorActivity.app.getConnection() != null) {
				this.colorActivity.app.getConnection().sendColor(red, green, blue);
			}
			if (this.colorActivity.app.getRelayConnection() != null) {
				this.colorActivity.app.getRelayConnection().sendColor(red, green, blue);
			}
		}
		super.handleMessage(msg);
	}

}
