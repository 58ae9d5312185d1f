/*
 * Switches the admin screen to the account page when its tab is clicked. It marks the account tab
 * as selected, greys the other two, and starts ActivitySetAccountAdmin under the
 * LocalActivityManager id "TopManage". That activity's decor view becomes the only child of the
 * shared content container.
 */
package com.velraria.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import smarthome.linxee.com.R;

class AdminUserTabListener implements View.OnClickListener {

	final ActivityMainAdmin activity;

	AdminUserTabListener(ActivityMainAdmin main) {
		this.activity = main;
	}

	@Override
	public void onClick(View v) {

		activity.accountTab.setBackgroundResource(R.drawable.i_bg_adminuser_yes);
		activity.centerTab.setBackgroundResource(R.drawable.i_bg_adminuser_no);
		activity.setTab.setBackgroundResource(R.drawable.i_bg_adminuser_no);

		activity.accountTabText.setTextColor(Color.WHITE);
		activity.centerTabText.setTextColor(Color.GRAY);
		activity.setTabText.setTextColor(Color.GRAY);

		activity.contentIntent = new Intent(activity, ActivitySetAccountAdmin.class);
		activity.contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.contentView = activity.getLocalActivityManager()
				.startActivity("TopManage", activity.contentIntent).getDecorView();
		// Clearing before adding keeps one page visible and frees the decor view if the same
		// embedded window is returned again.
		activity.contentContainer.removeAllViews();
		activity.contentContainer.addView(activity.contentView, activity.contentLayoutParams);
	}
}
