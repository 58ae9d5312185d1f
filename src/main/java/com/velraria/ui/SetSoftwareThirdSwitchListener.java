/*
 * Switch listener that stores the switch state unchanged under THIRD_SWITCH_KEY, calling setSwitch
 * with true when checked and false when unchecked. This is the reverse of the auto-update
 * listener.
 */
package com.velraria.ui;

import android.widget.CompoundButton;

import com.torvelin.util.AppConstants;

class SetSoftwareThirdSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final ActivitySetSoftware software;

    SetSoftwareThirdSwitchListener(ActivitySetSoftware setSoftware) {
        software = setSoftware;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            software.setSwitch(true, AppConstants.THIRD_SWITCH_KEY);
        } else {
            software.setSwitch(false, AppConstants.THIRD_SWITCH_KEY);
        }
    }
}
