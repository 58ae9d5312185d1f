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
        String s = activity.usernameEdit.getText().toString().trim();
        String s1 = activity.passwordEdit.getText().toString().trim();
        if (activity.validateInput(s, s1)) {
            User user = new User();
            user.setName(s);
            user.setPassword(PasswordHasher.hash(s1));
            activity.login(user);
        }
    }
}
