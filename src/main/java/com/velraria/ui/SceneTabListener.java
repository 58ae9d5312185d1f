/*
 * Switches the main screen to the scene page. It detaches the LAN client's response listener and
 * clears all three page references (home, electrical and surroundings) on the app. It then moves
 * the tab highlight to the scene tab and starts ActivitySceneTemp under the id "TopScene". Its
 * decor view replaces the content container's children.
 */
package com.velraria.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.torvelin.gateway.protocol.event.listener.ResponseListener;

import smarthome.linxee.com.R;

class SceneTabListener implements View.OnClickListener {

	final ActivityMain activity;

	SceneTabListener(ActivityMain acm) {
		this.activity = acm;
	}

	@Override
	public void onClick(View v) {
		activity.service.lanClient.setResponseListener((ResponseListener) null);
		activity.app.setHomeActivity((ActivityHome) null);
		activity.app.setElectricalActivity((ActivityElectrical) null);
		activity.app.setSurroundingsActivity((ActivitySurroundings) null);
		// currentTab must still be the old tab here. It is reassigned only after this reset.
		activity.currentTab.setBackgroundColor(Color.TRANSPARENT);
		activity.sceneTab.setBackgroundResource(R.drawable.i_bg_head_scene);
		activity.currentTab = activity.sceneTab;
		activity.contentIntent = new Intent(activity, ActivitySceneTemp.class);
		activity.contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.contentView = activity.getLocalActivityManager().startActivity("TopScene", activity.contentIntent)
				.getDecorView();
		activity.contentContainer.removeAllViews();
		activity.contentContainer.addView(activity.contentView, activity.contentLayoutParams);
	}
}
