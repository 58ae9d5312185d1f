/*
 * Closes the curtain room dialog, id 3, on cancel; the room stays unchanged.
 */
package com.velraria.ui;

import android.view.View;

class CurtainRoomCancelListener implements View.OnClickListener{

	final ActivitySetDeviceCurtain activity;

	CurtainRoomCancelListener(ActivitySetDeviceCurtain activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.removeDialog(3);							
	}
}
