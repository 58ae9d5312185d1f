/*
 * Click handler that only shows a long toast saying gas is not controllable. The clicked view is
 * ignored, and the activity is the toast context.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.Toast;

class GasClickListener implements View.OnClickListener {

    final ActivitySurroundings surroundings;

    GasClickListener(ActivitySurroundings activitySurroundings) {
        surroundings = activitySurroundings;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(surroundings, "Gas is not controllable", Toast.LENGTH_LONG).show();
    }

}
