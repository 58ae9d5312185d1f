/*
 * Forwards a click on a home favorite view to ActivityHome.onFavoriteClick, passing the clicked
 * view along.
 */
package com.velraria.ui;

import android.view.View;

class HomeViewClickListener implements View.OnClickListener {
    final ActivityHome activity;

    HomeViewClickListener(ActivityHome activityhome) {
        activity = activityhome;
    }

    public void onClick(View view) {
        activity.onFavoriteClick(view);
    }
}
