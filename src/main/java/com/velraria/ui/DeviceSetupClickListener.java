/*
 * Opens the activity's type chooser when the bound view is tapped; it holds no state of its own.
 */
package com.velraria.ui;

import android.view.View;

class DeviceSetupClickListener implements View.OnClickListener{
	final ActivitySetDevice activity;
	
	DeviceSetupClickListener(ActivitySetDevice activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.showTypeChooser();	
	}

}
