/*
 * Click handler that only shows a long toast saying the smoke alarm cannot be turned off by hand.
 * The clicked view is not used.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.Toast;

class SmokeAlarmClickListener implements View.OnClickListener {

    final ActivitySurroundings surroundings;

    SmokeAlarmClickListener(ActivitySurroundings activitySurroundings) {
        surroundings = activitySurroundings;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(surroundings, "Smoke alarm cannot be manually turned off.", Toast.LENGTH_LONG).show();
    }
}
