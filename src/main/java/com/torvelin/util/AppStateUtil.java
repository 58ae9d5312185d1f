/*
 * Decides whether the app is in the background by finding its own process by package name in
 * ActivityManager's running-process list and checking that entry's importance.
 */
package com.torvelin.util;

import java.util.List;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

public class AppStateUtil {

	/**
	 * True when this app's process is not in the foreground.
	 */
	public static boolean isAppInBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (RunningAppProcessInfo process : processes) {
				if (process.processName.equals(context.getPackageName())) {
					return process.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		// If there is no list, or no entry matches the package, the app counts as being in the
		// background.
		return true;
	}
}
