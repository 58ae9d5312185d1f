/*
 * Checks a password typed into the clear-data dialog against the logged-in user's stored password
 * before clearing starts. The text is trimmed and hashed with PasswordHasher, then compared to the
 * value from app.getLoginUser().getPassword(), so the stored value must be in the same hashed
 * form.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvelin.util.PasswordHasher;

class ClearDataPasswordListener implements View.OnClickListener {
    final ActivityAdminSet activity;
    private final EditText passwordField;

    ClearDataPasswordListener(ActivityAdminSet activityadminset, EditText edittext) {
        activity = activityadminset;
        passwordField = edittext;
    }

    public void onClick(View view) {
        String password = passwordField.getText().toString().trim();
        if (password.length() > 0) {
            if (PasswordHasher.hash(password).equals(activity.app.getLoginUser().getPassword())) {
                activity.showProgress("Clear data", "clearing, please wait...");
                // On a match, the progress dialog is shown first and then managed dialog -4 is
                // removed.
                activity.removeDialog(-4);
            } else {
                Toast.makeText(activity, "Wrong password!", 1000).show();
            }
        } else {
            Toast.makeText(activity, "Please enter password", 1000).show();
        }
    }
}
