/*
 * Switch listener that records the auto-login choice in the shared preferences file PREFS_NAME,
 * opened in mode 0. Both branches store the login user's name. Turning the switch on also stores
 * the user's password value, and turning it off removes the stored password.
 */
package com.velraria.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.torvelin.util.AppConstants;

class SetSoftwareLoginSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final ActivitySetSoftware software;

    SetSoftwareLoginSwitchListener(ActivitySetSoftware setSoftware) {
        software = setSoftware;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            SharedPreferences.Editor editor = software.getSharedPreferences(
                    AppConstants.PREFS_NAME, 0).edit();
            editor.putString(AppConstants.KEY_AUTO_LOGIN, AppConstants.AUTO_LOGIN_ON);
            // getLoginUser is called for each value, so a login user must be set whenever the
            // switch changes.
            editor.putString(AppConstants.KEY_USER_NAME,
                    software.app.getLoginUser().getName());
            editor.putString(AppConstants.KEY_PASSWORD,
                    software.app.getLoginUser().getPassword());
            // commit writes the changes synchronously on the calling thread.
            editor.commit();
        } else {
            SharedPreferences.Editor editor = software.getSharedPreferences(
                    AppConstants.PREFS_NAME, 0).edit();
            editor.putString(AppConstants.KEY_AUTO_LOGIN, AppConstants.AUTO_LOGIN_OFF);
            editor.putString(AppConstants.KEY_USER_NAME,
                    software.app.getLoginUser().getName());
            editor.remove(AppConstants.KEY_PASSWORD);
            editor.commit();
        }
    }
}
