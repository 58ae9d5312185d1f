package com.velraria.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.torvelin.util.AppConstants;

/**
 * Saves the login setting and the current account to preferences. The stored password is kept only
 * while this switch is on.
 */
class SetSoftwareLoginSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final ActivitySetSoftware software;

    SetSoftwareLoginSwitchListener(ActivitySetSoftware setSoftware) {
        software = setSoftware;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When on, the login flag, account name and password are all written.
        if (isChecked) {
            SharedPreferences.Editor editor = software.getSharedPreferences(
                    AppConstants.PREFS_NAME, 0).edit();
            editor.putString(AppConstants.LOGIN_KEY, AppConstants.LOGIN_ON);
            editor.putString(AppConstants.ACCOUNT_KEY,
                    software.accountManager.currentAccount().getName());
            editor.putString(AppConstants.PASSWORD_KEY,
                    software.accountManager.currentAccount().getPassword());
            editor.commit();
        } else {
            SharedPreferences.Editor editor = software.getSharedPreferences(
                    AppConstants.PREFS_NAME, 0).edit();
            // When off, the account name is kept and the password key is removed.
            editor.putString(AppConstants.LOGIN_KEY, AppConstants.LOGIN_OFF);
            editor.putString(AppConstants.ACCOUNT_KEY,
                    software.accountManager.currentAccount().getName());
            editor.remove(AppConstants.PASSWORD_KEY);
            editor.commit();
        }
    }
}
