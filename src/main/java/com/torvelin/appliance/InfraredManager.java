/*
 * Stores the Context it is given and offers no method beyond the constructor.
 */
package com.torvelin.appliance;

import android.content.Context;

/**
 * Kept by ActivityElectrical next to its other DAOs; no query of its own is used yet.
 */
public class InfraredManager {
	private Context context = null;

	public InfraredManager(Context context) {
		this.context = context;
	}
}
