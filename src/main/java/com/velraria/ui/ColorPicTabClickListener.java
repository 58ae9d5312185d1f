/*
 * Switches the colour screen to its picture tab. It highlights the picture tab and clears the
 * other two tab backgrounds, then starts the picture activity inside the host and shows its window
 * in the content area.
 */
package com.velraria.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import smarthome.linxee.com.R;

class ColorPicTabClickListener implements View.OnClickListener {
	
	final ActivityColor colorActivity;
	
	ColorPicTabClickListener(ActivityColor activity){
		colorActivity = activity;
	}

	@Override
	public void onClick(View view) {
		colorActivity.picLayout.setBackgroundResource(R.drawable.i_set_ledtheme_color_pic);
		colorActivity.sebanLayout.setBackgroundColor(Color.TRANSPARENT);
		colorActivity.commonLayout.setBackgroundColor(Color.TRANSPARENT);
		// The intent is kept on the shared field, so the other tab listeners of the host can
		// overwrite it.
		colorActivity.intent = new Intent(colorActivity, ActivityColorPic.class);
		colorActivity.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		colorActivity.childView = colorActivity.getLocalActivityManager().startActivity("TopSet", colorActivity.intent).getDecorView();
		// Old views are removed first so only the newly started child window fills the content
		// area.
		colorActivity.contentLayout.removeAllViews();
		colorActivity.contentLayout.addView(colorActivity.childView, colorActivity.contentParams);
	}

}
