/*
 * Tab that embeds ActivitySetLedThemeColorSelect in the colour screen's content area, marking the
 * common tab as selected and the other two as plain.
 */
package com.velraria.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import smarthome.linxee.com.R;

// Tab listener
class LedThemeTabListener implements View.OnClickListener
{
	final ActivityColor owner;
	
	LedThemeTabListener(ActivityColor activity)
	{
		this.owner = activity;
	}

	@Override
	public void onClick(View arg0) 
	{
		owner.commonLayout.setBackgroundResource(R.drawable.i_set_ledtheme_color_common);
		owner.sebanLayout.setBackgroundColor(Color.TRANSPARENT);
		owner.picLayout.setBackgroundColor(Color.TRANSPARENT);
		owner.intent = new Intent(owner,ActivitySetLedThemeColorSelect.class);
		owner.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// This shares the "TopSet" id with the seban tab, so LocalActivityManager keeps one
		// embedded activity; the old child's views are cleared below before the new one is added.
		owner.childView = owner.getLocalActivityManager().startActivity("TopSet", owner.intent).getDecorView();    
		owner.contentLayout.removeAllViews();
		owner.contentLayout.addView(owner.childView, owner.contentParams);
	}
}
