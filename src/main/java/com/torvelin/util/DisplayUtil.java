/*
 * Converts dp to pixels, and adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at
 * density 1.5 gives (int) 15.5 = 15.
 */
package com.torvelin.util;

import android.content.Context;

public class DisplayUtil {

	/**
	 * Device-independent pixels to pixels at the screen's density, rounded.
	 */
	public static int dipToPx(Context context, float dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}
}
