/*
 * Long-click handler that opens the activity's position menu and returns false, so the event is
 * not reported as consumed.
 */
package com.velraria.ui;

import android.view.View;

class SetSiteLongClickListener implements View.OnLongClickListener {

    final ActivitySetSite site;

    SetSiteLongClickListener(ActivitySetSite setSite) {
        this.site = setSite;
    }

    @Override
    public boolean onLongClick(View v) {
        this.site.showSiteMenu();
        return false;
    }
}
