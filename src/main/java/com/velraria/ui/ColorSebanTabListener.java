/*
 * Tab that embeds ActivityColorSeban in the colour screen's content area and highlights its own
 * tab. It clears the background of the other two tabs.
 */
package com.velraria.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import smarthome.linxee.com.R;

// Tab listener
class ColorSebanTabListener implements View.OnClickListener 
{
	final ActivityColor owner;
	
	ColorSebanTabListener(ActivityColor activity)
	{
		this.owner = activity;
	}
	
	@Override
	public void onClick(View arg0) 
	{
		owner.sebanLayout.setBackgroundResource(R.drawable.i_set_ledtheme_color_seban);
		owner.commonLayout.setBackgroundColor(Color.TRANSPARENT);
		owner.picLayout.setBackgroundColor(Color.TRANSPARENT);
		owner.intent = new Intent(owner,ActivityColorSeban.class);
		owner.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Uses the same "TopSet" id as the other tab listener, so LocalActivityManager keeps a
		// single embedded activity and swaps it when the tab changes.
		owner.childView = owner.getLocalActivityManager().startActivity("TopSet", owner.intent).getDecorView();    
		// Old views are removed first so only the newly started child's decor view is shown.
		owner.contentLayout.removeAllViews();
		owner.contentLayout.addView(owner.childView, owner.contentParams);
	}
}
