package com.velraria.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.torvelin.gateway.protocol.event.listener.ResponseListener;

import smarthome.linxee.com.R;

class SurroundingsTabListener implements View.OnClickListener {

	final ActivityMain activity;

	SurroundingsTabListener(ActivityMain acm) {
		this.activity = acm;
	}

	@Override
	public void onClick(View v) {
		// Detaches the home and electrical pages and the client's response listener before the
		// surroundings page is shown.
		activity.app.setHomeActivity((ActivityHome) null);
		activity.app.setElectricalActivity((ActivityElectrical) null);
		activity.service.lanClient.setResponseListener((ResponseListener) null);
		// Unhighlight the old tab before currentTab moves, or it keeps its background.
		activity.currentTab.setBackgroundColor(Color.TRANSPARENT);
		activity.surroundingsTab.setBackgroundResource(R.drawable.i_bg_head_huanjing);
		activity.currentTab = activity.surroundingsTab;
		activity.contentIntent = new Intent(activity, ActivitySurroundings.class);
		activity.contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// "TopHuanjing" keys this page in the LocalActivityManager. With CLEAR_TOP, a repeat tap
		// recreates the page.
		activity.contentView = activity.getLocalActivityManager().startActivity("TopHuanjing", activity.contentIntent)
				.getDecorView();
		activity.contentContainer.removeAllViews();
		activity.contentContainer.addView(activity.contentView, activity.contentLayoutParams);
	}
}
