/*
 * Opens the settings page from the main screen. This happens only while AppConstants.wanFlag is
 * null. Opening the page clears the home, electrical and surroundings page references and detaches
 * the LAN response listener. It then moves the highlight to the set tab and starts ActivitySet
 * under the id "TopSet", showing its decor view as the container's only child.
 */
package com.velraria.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.util.AppConstants;

import smarthome.linxee.com.R;

class SetTabListener implements View.OnClickListener {

	final ActivityMain activity;

	SetTabListener(ActivityMain acm) {
		this.activity = acm;
	}

	@Override
	public void onClick(View v) {
		// While a WAN server is set, the settings page is not opened and only a toast is shown.
		// Only a null wanFlag gets through.
		if (AppConstants.wanFlag != null) {

			Toast.makeText(activity, "In WAN, the use of setting operation is not suggested.", Toast.LENGTH_LONG).show();
		} else {
			// The page references are cleared only in this branch. When the toast path is taken,
			// the current page stays registered.
			activity.app.setHomeActivity((ActivityHome) null);
			activity.app.setElectricalActivity((ActivityElectrical) null);
			activity.app.setSurroundingsActivity((ActivitySurroundings) null);
			if (AppConstants.wanFlag == null) {
				activity.service.lanClient.setResponseListener((ResponseListener) null);
				// The old tab loses its highlight before currentTab is pointed at the set tab.
				activity.currentTab.setBackgroundColor(Color.TRANSPARENT);
				activity.setTab.setBackgroundResource(R.drawable.i_bg_head_set);
				activity.currentTab = activity.setTab;
				activity.contentIntent = new Intent(activity, ActivitySet.class);
				activity.contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.contentView = activity.getLocalActivityManager()
						.startActivity("TopSet", activity.contentIntent).getDecorView();
				// Removing first avoids stacking pages and frees a reused decor view for addView.
				activity.contentContainer.removeAllViews();
				activity.contentContainer.addView(activity.contentView, activity.contentLayoutParams);
			} else {
				Toast.makeText(activity, "In WAN, the use of setting operation is not allowed!", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
