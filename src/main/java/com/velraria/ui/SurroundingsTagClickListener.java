/*
 * Click handler that reads the Device2 stored as the clicked view's tag and passes it to
 * toggleDevice. The tag must be a Device2, or the cast throws ClassCastException.
 */
package com.velraria.ui;

import android.view.View;

import com.torvelin.model.Device2;

class SurroundingsTagClickListener implements View.OnClickListener {

    final ActivitySurroundings surroundings;

    SurroundingsTagClickListener(ActivitySurroundings activitySurroundings) {
        surroundings = activitySurroundings;
    }

    @Override
    public void onClick(View v) {
        Device2 device = (Device2) v.getTag();
        surroundings.toggleDevice(device);
    }
}
