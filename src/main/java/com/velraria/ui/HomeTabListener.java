/*
 * Switches the main screen to the home page. It clears the electrical and surroundings page
 * references on the app and detaches the LAN client's response listener. It then moves the tab
 * highlight to the home tab and starts ActivityHome under the id "TopHome". Its decor view becomes
 * the content container's only child.
 */
package com.velraria.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.torvelin.gateway.protocol.event.listener.ResponseListener;

import smarthome.linxee.com.R;

class HomeTabListener implements View.OnClickListener {

	final ActivityMain activity;

	HomeTabListener(ActivityMain acm) {
		this.activity = acm;
	}

	@Override
	public void onClick(View v) {
		activity.app.setElectricalActivity((ActivityElectrical) null);
		activity.app.setSurroundingsActivity((ActivitySurroundings) null);
		activity.service.lanClient.setResponseListener((ResponseListener) null);
		// The previous tab is reset while currentTab still points to it. The next line only
		// highlights the new one.
		activity.currentTab.setBackgroundColor(Color.TRANSPARENT);
		activity.homeTab.setBackgroundResource(R.drawable.i_bg_head_home);
		activity.currentTab = activity.homeTab;
		activity.contentIntent = new Intent(activity, ActivityHome.class);
		activity.contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.contentView = activity.getLocalActivityManager().startActivity("TopHome", activity.contentIntent)
				.getDecorView();
		activity.contentContainer.removeAllViews();
		activity.contentContainer.addView(activity.contentView, activity.contentLayoutParams);
	}
}
