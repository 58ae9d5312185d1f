/*
 * Switches the main screen to the electrical page. It first clears the app's home and surroundings
 * page references and detaches the LAN client's response listener. It then moves the highlight
 * from the current tab to the electrical tab and starts ActivityElectrical under the
 * LocalActivityManager id "TopDianqi". Its decor view replaces whatever the shared content
 * container held.
 */
package com.velraria.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.torvelin.gateway.protocol.event.listener.ResponseListener;

import smarthome.linxee.com.R;

class ElectricalTabListener implements View.OnClickListener {

	final ActivityMain activity;

	ElectricalTabListener(ActivityMain acm) {
		this.activity = acm;
	}

	@Override
	public void onClick(View v) {
		activity.app.setHomeActivity((ActivityHome) null);
		activity.app.setSurroundingsActivity((ActivitySurroundings) null);
		activity.service.lanClient.setResponseListener((ResponseListener) null);
		// The old tab must be cleared before currentTab is reassigned. Otherwise the previous
		// tab's highlight would never be removed.
		activity.currentTab.setBackgroundColor(Color.TRANSPARENT);
		activity.electricalTab.setBackgroundResource(R.drawable.i_bg_head_dianqi);
		activity.currentTab = activity.electricalTab;
		activity.contentIntent = new Intent(activity, ActivityElectrical.class);
		activity.contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.contentView = activity.getLocalActivityManager().startActivity("TopDianqi", activity.contentIntent)
				.getDecorView();
		activity.contentContainer.removeAllViews();
		activity.contentContainer.addView(activity.contentView, activity.contentLayoutParams);
	}
}
