/*
 * Reads the two login fields and trims both. When validateInput accepts them, builds a User whose
 * password is the PasswordHasher hash rather than the raw text and hands it to
 * ActivityLogin.login.
 */
package com.velraria.ui;

import android.view.View;

import com.torvelin.model.User;
import com.torvelin.util.PasswordHasher;

class LoginSubmitListener implements View.OnClickListener {
    final ActivityLogin activity;

    LoginSubmitListener(ActivityLogin activitylogin) {
        activity = activitylogin;
    }

    public void onClick(View view) {
        String username = activity.usernameEdit.getText().toString().trim();
        String password = activity.passwordEdit.getText().toString().trim();
        if (activity.validateInput(username, password)) {
            User user = new User();
            user.setName(username);
            user.setPassword(PasswordHasher.hash(password));
            activity.login(user);
        }
    }
}
