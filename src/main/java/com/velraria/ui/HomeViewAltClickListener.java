/*
 * Forwards a click on a home favorite view to ActivityHome.onFavoriteClick, passing the clicked
 * view along.
 */
package com.velraria.ui;

import android.view.View;

class HomeViewAltClickListener implements View.OnClickListener {
    final ActivityHome activity;

    HomeViewAltClickListener(ActivityHome activityhome) {
        activity = activityhome;
    }

    public void onClick(View view) {
        activity.onFavoriteClick(view);
    }
}
