/*
 * A Robolectric shadow whose isSdkSandboxActivityIntent always returns false, whatever context and
 * intent it gets, so every intent counts as an ordinary activity intent.
 */
package com.velraria.ui;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: on SDK 35 LocalActivityManager asks the SDK sandbox whether an intent is one
 * of its activities, which fails under Robolectric; the tab screens' activities never are.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSandboxAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
