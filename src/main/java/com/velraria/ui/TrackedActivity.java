/*
 * Base activity that reports each pause and resume to the analytics agent after the superclass
 * callback has run.
 */
package com.velraria.ui;

import android.app.Activity;

import com.analytics.agent.AnalyticsAgent;

public class TrackedActivity extends Activity {
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onResume(this);
	}
	
	
}
