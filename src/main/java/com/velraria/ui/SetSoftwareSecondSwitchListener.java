/*
 * Switch listener that stores the switch state unchanged under SECOND_SWITCH_KEY, calling
 * setSwitch with true when checked and false when unchecked. This is the reverse of the
 * auto-update listener.
 */
package com.velraria.ui;

import android.widget.CompoundButton;

import com.torvelin.util.AppConstants;

class SetSoftwareSecondSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final ActivitySetSoftware software;

    SetSoftwareSecondSwitchListener(ActivitySetSoftware setSoftware) {
        software = setSoftware;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            software.setSwitch(true, AppConstants.SECOND_SWITCH_KEY);
        } else {
            software.setSwitch(false, AppConstants.SECOND_SWITCH_KEY);
        }
    }
}
