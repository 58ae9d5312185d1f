/*
 * Switches the admin screen to its log tab. It highlights the first tab and greys out the other
 * two, then starts the logbook alarm activity in the local activity manager under the id "TopLog"
 * and puts its window into the content container.
 */
package com.velraria.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import smarthome.linxee.com.R;

class MainAdminLogTabClickListener implements View.OnClickListener {
    final ActivityMainAdmin activity;

    MainAdminLogTabClickListener(ActivityMainAdmin activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
		
		activity.centerTab.setBackgroundResource(R.drawable.i_bg_adminuser_yes);
    	activity.accountTab.setBackgroundResource(R.drawable.i_bg_adminuser_no);
    	activity.setTab.setBackgroundResource(R.drawable.i_bg_adminuser_no);
    	activity.centerTabText.setTextColor(Color.WHITE);
    	activity.accountTabText.setTextColor(Color.GRAY);
    	activity.setTabText.setTextColor(Color.GRAY);  
    	
		activity.contentIntent = new Intent(activity, ActivitySetLogbookAlarmAdmin.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.contentView = activity.getLocalActivityManager().startActivity("TopLog", activity.contentIntent).getDecorView();
		// The old views are removed first, so the container holds only this tab's content.
		activity.contentContainer.removeAllViews();  
		activity.contentContainer.addView(activity.contentView,activity.contentLayoutParams);
	}
}
