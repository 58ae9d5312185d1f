package com.velraria.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import smarthome.linxee.com.R;

/**
 * Shows the log tab: highlights it, greys the user and device tabs, then embeds the log activity
 * under the id "TopLog".
 */
class MainAdminLogTabClickListener implements View.OnClickListener {
    final ActivityMainAdmin activity;

    MainAdminLogTabClickListener(ActivityMainAdmin activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
		
		activity.logTab.setBackgroundResource(R.drawable.i_bg_adminuser_yes);
    	activity.userTab.setBackgroundResource(R.drawable.i_bg_adminuser_no);
    	activity.deviceTab.setBackgroundResource(R.drawable.i_bg_adminuser_no);
    	activity.logTabText.setTextColor(Color.WHITE);
    	activity.userTabText.setTextColor(Color.GRAY);
    	activity.deviceTabText.setTextColor(Color.GRAY);  
    	
		activity.tabIntent = new Intent(activity, ActivitySetLogbookAlarmAdmin.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.tabView = activity.getLocalActivityManager().startActivity("TopLog", activity.tabIntent).getDecorView();
		// Old content is removed first so the container holds only the log view.
		activity.tabContainer.removeAllViews();  
		activity.tabContainer.addView(activity.tabView,activity.tabLayoutParams);
	}
}
