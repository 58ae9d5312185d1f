/*
 * Makes Robolectric run the real Activity.showDialog, dismissDialog and removeDialog instead of
 * its shadow's versions. Each @Implementation below forwards to the Real reflector, whose @Direct
 * methods call the unshadowed framework code on the same activity, so the call never comes back
 * into this shadow.
 */
package com.velraria.ui;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The host's part: Robolectric's own showDialog skips Dialog.onCreate before onPrepareDialog and
 * calls only onCreateDialog(int); this lets Android's managed dialogs run as on a device
 * (robolectric.properties registers it).
 */
@Implements(Activity.class)
public class AndroidDialogs extends ShadowActivity {
	/**
	 * Set by Robolectric to the activity being shadowed; every forwarded call targets it.
	 */
	@RealObject
	private Activity activity;

	@Implementation
	protected boolean showDialog(int id, Bundle args) {
		return reflector(Real.class, activity).showDialog(id, args);
	}

	@Implementation
	protected void dismissDialog(int id) {
		reflector(Real.class, activity).dismissDialog(id);
	}

	@Implementation
	protected void removeDialog(int id) {
		reflector(Real.class, activity).removeDialog(id);
	}

	@ForType(Activity.class)
	interface Real {
		@Direct
		boolean showDialog(int id, Bundle args);

		@Direct
		void dismissDialog(int id);

		@Direct
		void removeDialog(int id);
	}
}
