/*
 * Switches the admin screen to the settings page when its tab is clicked. It restyles all three
 * admin tabs with backgrounds and text colours. It then starts ActivityAdminSet inside the admin
 * activity's LocalActivityManager under the id "TopSet" and shows that activity's decor view in
 * the shared content container, using the activity's stored layout params.
 */
package com.velraria.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import smarthome.linxee.com.R;

class AdminSetTabListener implements View.OnClickListener {

	final ActivityMainAdmin activity;

	AdminSetTabListener(ActivityMainAdmin main) {
		this.activity = main;
	}

	@Override
	public void onClick(View v) {

		// Every tab is set explicitly, so the outcome doesn't depend on which tab was selected
		// before.
		activity.setTab.setBackgroundResource(R.drawable.i_bg_adminuser_yes);
		activity.centerTab.setBackgroundResource(R.drawable.i_bg_adminuser_no);
		activity.accountTab.setBackgroundResource(R.drawable.i_bg_adminuser_no);

		activity.setTabText.setTextColor(Color.WHITE);
		activity.centerTabText.setTextColor(Color.GRAY);
		activity.accountTabText.setTextColor(Color.GRAY);

		this.activity.contentIntent = new Intent(this.activity, ActivityAdminSet.class);
		this.activity.contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.activity.contentView = this.activity.getLocalActivityManager()
				.startActivity("TopSet", this.activity.contentIntent).getDecorView();
		// Clearing first leaves only one page in the container, and it detaches the decor view if
		// the same embedded window comes back, since addView rejects a child that already has a
		// parent.
		this.activity.contentContainer.removeAllViews();
		this.activity.contentContainer.addView(this.activity.contentView, this.activity.contentLayoutParams);
	}
}
