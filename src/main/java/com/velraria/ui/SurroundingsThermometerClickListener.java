/*
 * Click handler for thermometer tiles on ActivitySurroundings. Every click only shows a long toast
 * saying the thermometer can't be controlled, and no command is sent.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.Toast;

/**
 * Thermometers only show a notice when clicked. Nothing is toggled.
 */
class SurroundingsThermometerClickListener implements View.OnClickListener {

    final ActivitySurroundings surroundings;

    SurroundingsThermometerClickListener(ActivitySurroundings activitySurroundings) {
        surroundings = activitySurroundings;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(surroundings, "The thermometer is not controllable", Toast.LENGTH_LONG).show();
    }
}
