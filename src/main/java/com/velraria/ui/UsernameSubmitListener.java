/*
 * Starts the password reset from the entered user name. The name must be non-empty after trimming,
 * pass NameValidator and exist in userDao. The user found gets tempPassword as its password and is
 * passed to sendUpdate. The name is also stored in the static ActivityInputUsername.userName,
 * which PasswordResetMailThread reads.
 */
package com.velraria.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.torvelin.util.NameValidator;

class UsernameSubmitListener implements View.OnClickListener {
    final ActivityInputUsername activity;

    UsernameSubmitListener(ActivityInputUsername activityinputusername) {
        activity = activityinputusername;
    }

    public void onClick(View view) {
        String userName = activity.userNameEdit.getText().toString().trim();
        if (userName.length() == 0)
            Toast.makeText(activity, "Please enter the user name!", 1000).show();
        else if (!NameValidator.isValidUserName(userName))
            Toast.makeText(activity, "User name is not legal!", 1000).show();
        else {
            // activity.user is overwritten even when the lookup returns null, so a user from an
            // earlier search does not remain after a failed one.
            activity.user = activity.userDao.getUserByName(userName);
            if (activity.user == null)
                Toast.makeText(activity, "User not found!", 1000).show();
            else {
                ActivityInputUsername.userName = userName;
                Log.d("", (new StringBuilder("----------------------name:")).append(ActivityInputUsername.userName).toString());
                activity.user.setPassword(activity.tempPassword);
                activity.sendUpdate(activity.user);
            }
        }
    }
}
