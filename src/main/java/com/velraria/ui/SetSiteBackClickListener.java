/*
 * Click handler that closes the set-site activity by calling finish on it.
 */
package com.velraria.ui;

import android.view.View;

class SetSiteBackClickListener implements View.OnClickListener {

    final ActivitySetSite site;

    SetSiteBackClickListener(ActivitySetSite setSite) {
        this.site = setSite;
    }

    @Override
    public void onClick(View v) {
        this.site.finish();
    }
}
