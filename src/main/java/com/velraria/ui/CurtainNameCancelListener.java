/*
 * Closes the curtain rename dialog, id 1, on cancel without sending any request.
 */
package com.velraria.ui;

import android.view.View;

class CurtainNameCancelListener implements View.OnClickListener{

	final ActivitySetDeviceCurtain activity;

	CurtainNameCancelListener(ActivitySetDeviceCurtain activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.removeDialog(1);	
	}
}
