/*
 * Title-bar click handler shared by screens. A plain activity is finished, while an ActivityTv
 * gets its own exit() call and no finish() from here.
 */
package com.velraria.ui;

import android.app.Activity;
import android.view.View;

/**
 * A click on the title bar leaves the screen; ActivityTv leaves through exit().
 */
class TitleClickListener implements View.OnClickListener {
	final Activity activity;

	TitleClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity instanceof ActivityTv) {
			((ActivityTv) activity).exit();
		} else {
			activity.finish();
		}
	}
}
