/*
 * Opens site dialog 2 for renaming only when exactly one house is selected; with none or several
 * selected it shows a toast instead.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.Toast;

/**
 * 重命名的事件
 * 
 */
class SiteEditListener implements View.OnClickListener {
    final ActivitySetSite site;

    SiteEditListener(ActivitySetSite activitysetsite) {
        site = activitysetsite;
    }

    @Override
    public void onClick(View view) {
        if(site.selectedHouses.size()==1)
            site.showDialog(2);
        else
            Toast.makeText(site, "Please select the position(s).", 1000).show();
    }
}
