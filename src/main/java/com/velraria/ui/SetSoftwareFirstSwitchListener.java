/*
 * Switch listener that stores the switch state unchanged under FIRST_SWITCH_KEY, calling setSwitch
 * with true when checked and false when unchecked. This is the reverse of the auto-update
 * listener.
 */
package com.velraria.ui;

import android.widget.CompoundButton;

import com.torvelin.util.AppConstants;

class SetSoftwareFirstSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final ActivitySetSoftware software;

    SetSoftwareFirstSwitchListener(ActivitySetSoftware setSoftware) {
        software = setSoftware;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            software.setSwitch(true, AppConstants.FIRST_SWITCH_KEY);
        } else {
            software.setSwitch(false, AppConstants.FIRST_SWITCH_KEY);
        }
    }
}
