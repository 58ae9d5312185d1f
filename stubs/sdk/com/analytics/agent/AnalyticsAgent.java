/*
 * Stand-in for the outside analytics SDK (com.analytics.agent.AnalyticsAgent) that the screens report
 * each resume and pause to. It sends nothing: it only logs the call.
 */
package com.analytics.agent;

import android.content.Context;
import android.util.Log;

public class AnalyticsAgent {
	private static final String TAG = "AnalyticsAgent";

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + context.getClass().getSimpleName());
	}
}
