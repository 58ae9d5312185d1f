package com.velraria.ui;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

/**
 * The host's part: Android's managed dialogs (AndroidDialogs) for the tab screens too, whose
 * ActivityGroup has a Robolectric shadow of its own.
 */
@Implements(ActivityGroup.class)
public class AndroidGroupDialogs extends AndroidDialogs {
}
