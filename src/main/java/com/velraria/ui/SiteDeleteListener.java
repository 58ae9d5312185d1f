/*
 * Starts deleting the selected houses on a background DeletePositionTask thread after it shows a
 * progress dialog, or shows a hint when none are selected.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.Toast;

/**
 * 确定删除当前要删除的房名
 * 
 */
class SiteDeleteListener implements View.OnClickListener {
    final ActivitySetSite site;
    

    SiteDeleteListener(ActivitySetSite activitysetsite) {
        site = activitysetsite;
    }

    @Override
    public void onClick(View view) {
        if(site.selectedHouses.size()>0)
        {
            site.showProgressDialog("Deleting, please try later...");
            // DeletePositionTask is given this listener and reaches the activity through its site
            // field.
            site.deleteThread = new Thread(new DeletePositionTask(this));
            site.deleteThread.start();
        }
        else
        {
            Toast.makeText(site, "Please select Delete location", 1000).show();
        }  
    }
}
