/*
 * Checks a typed password against the login user's stored value and, on a match, stops the
 * application's client and closes dialog -4. The text is trimmed first. An empty entry gets a
 * prompt, and a mismatch gets an error toast with the dialog left open.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvelin.util.PasswordHasher;

class SetSoftwarePasswordConfirmClickListener implements View.OnClickListener {

    final ActivitySetSoftware software;
    private final EditText passwordInput;

    SetSoftwarePasswordConfirmClickListener(ActivitySetSoftware setSoftware,
                                            EditText passwordEditText) {
        software = setSoftware;
        passwordInput = passwordEditText;
    }

    @Override
    public void onClick(View v) {
        String password = passwordInput.getText().toString().trim();
        if (password.length() > 0) {
            // The typed text is hashed with PasswordHasher before comparison with getPassword, so
            // the stored password must be in the same hashed form.
            if (PasswordHasher.hash(password).equals(
                    software.app.getLoginUser().getPassword())) {
                ((App) software.getApplication()).getClient().stop();
                software.removeDialog(-4);
            } else {
                Toast.makeText(software, "Password error", 1000).show();
            }
        } else {
            Toast.makeText(software, "Please enter the password", 1000).show();
        }
    }
}
