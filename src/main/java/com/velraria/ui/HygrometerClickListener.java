/*
 * Click handler that only shows a long toast saying the hygrometer cannot be controlled. The
 * clicked view is ignored, and the activity is the toast context.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.Toast;

class HygrometerClickListener implements View.OnClickListener {

    final ActivitySurroundings surroundings;

    HygrometerClickListener(ActivitySurroundings activitySurroundings) {
        surroundings = activitySurroundings;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(surroundings, "Hygrometer uncontrollable", Toast.LENGTH_LONG).show();
    }
}
