/*
 * Switch listener that stores the opposite of the switch state under AUTO_UPDATE_KEY. Checking the
 * switch calls setSwitch with false, and unchecking it calls setSwitch with true.
 */
package com.velraria.ui;

import android.widget.CompoundButton;

import com.torvelin.util.AppConstants;

class SetSoftwareAutoUpdateListener implements CompoundButton.OnCheckedChangeListener {

    final ActivitySetSoftware software;

    SetSoftwareAutoUpdateListener(ActivitySetSoftware setSoftware) {
        software = setSoftware;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            software.setSwitch(false, AppConstants.AUTO_UPDATE_KEY);
        } else {
            software.setSwitch(true, AppConstants.AUTO_UPDATE_KEY);
        }
    }
}
