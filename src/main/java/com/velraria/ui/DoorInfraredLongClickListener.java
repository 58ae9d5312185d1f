/*
 * Long-press listener for ActivitySurroundings items. Storing the device in selectedDevice lets
 * the dialog it opens know which device to act on.
 */
package com.velraria.ui;

import android.view.View;

import com.torvelin.model.Device2;
import com.torvelin.util.AppConstants;

/**
 * A long press selects the tapped device. The view tag must be a Device2.
 */
class DoorInfraredLongClickListener implements View.OnLongClickListener {

    final ActivitySurroundings surroundings;

    DoorInfraredLongClickListener(ActivitySurroundings activitySurroundings) {
        surroundings = activitySurroundings;
    }

    @Override
    public boolean onLongClick(View v) {
        // Any other tag type throws ClassCastException; a null tag stores null as the selection.
        Device2 device = (Device2) v.getTag();
        surroundings.selectedDevice = device;
        // Dialog 1 opens only in LAN mode (wanFlag null).
        if (AppConstants.wanFlag == null) {
            surroundings.showDialog(1);
        }
        // True consumes the long press, so no click follows it.
        return true;
    }
}
