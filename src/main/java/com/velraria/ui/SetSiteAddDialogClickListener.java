/*
 * Click handler that asks the set-site activity to show dialog 1, the same id that the
 * add-position and dismiss listeners remove.
 */
package com.velraria.ui;

import android.view.View;

class SetSiteAddDialogClickListener implements View.OnClickListener {

    final ActivitySetSite site;

    @Override
    public void onClick(View v) {
        this.site.showDialog(1);
    }

    SetSiteAddDialogClickListener(ActivitySetSite setSite) {
        this.site = setSite;
    }
}
