/*
 * On a long press of a home favorite view, stores the view's tag as selectedFavorite and opens
 * dialog -11 only when AppConstants.wanFlag is null. The tag must be a Favorite. Returning true
 * consumes the event.
 */
package com.velraria.ui;

import android.view.View;

import com.torvelin.model.Favorite;
import com.torvelin.util.AppConstants;

class HomeViewAltLongClickListener implements android.view.View.OnLongClickListener {
    final ActivityHome activity;

    HomeViewAltLongClickListener(ActivityHome activityhome) {
        activity = activityhome;
    }

    public boolean onLongClick(View view) {
        Favorite favorite = (Favorite) view.getTag();
        activity.selectedFavorite = favorite;
        if (AppConstants.wanFlag == null)
            activity.showDialog(-11);
        return true;
    }
}
