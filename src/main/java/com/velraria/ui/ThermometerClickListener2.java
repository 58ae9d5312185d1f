package com.velraria.ui;

import android.view.View;
import android.widget.Toast;

/**
 * Thermometers only show a notice when clicked. Nothing is toggled.
 */
class ThermometerClickListener2 implements View.OnClickListener {

    final ActivitySurroundings surroundings;

    ThermometerClickListener2(ActivitySurroundings activitySurroundings) {
        surroundings = activitySurroundings;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(surroundings, "The thermometer is not controllable", Toast.LENGTH_LONG).show();
    }
}
