/*
 * Each click builds a new PlatformSettingDialog bound to the activity and shows it; no instance is
 * kept between clicks.
 */
package com.velraria.ui;

import android.view.View;

/**
 * Opens the platform setting dialog.
 */
class SetSoftwarePlatformClickListener implements View.OnClickListener {

    final ActivitySetSoftware software;

    SetSoftwarePlatformClickListener(ActivitySetSoftware setSoftware) {
        software = setSoftware;
    }

    @Override
    public void onClick(View v) {
        new PlatformSettingDialog(software).show();
    }
}
