/*
 * Click handler that removes the activity's dialog 1, the same dialog id that the add-position
 * flow shows and removes.
 */
package com.velraria.ui;

import android.view.View;

class SetSiteDismissDialogClickListener implements View.OnClickListener {

    final ActivitySetSite site;

    SetSiteDismissDialogClickListener(ActivitySetSite setSite) {
        this.site = setSite;
    }

    @Override
    public void onClick(View v) {
        this.site.removeDialog(1);
    }
}
