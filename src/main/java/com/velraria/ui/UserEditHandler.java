package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvelin.model.User;

class UserEditHandler extends Handler {
	final ActivitySetAccounAdmintUserEdit activity;

	UserEditHandler(ActivitySetAccounAdmintUserEdit act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			User user;
			// Edit type 111 looks the user up by the new input value; any other type looks up the
			// edited user's own name.
			if (activity.editType == 111) {
				user = activity.userManager.getUserByName(activity.inputValue);
				activity.app.setSelectedUser(user);
			} else {
				user = activity.userManager.getUserByName(activity.app.getSelectedUser().getName());
				activity.app.setSelectedUser(user);
			}
			// The name stays empty when no current user is set, so the log is still written.
			String userName = "";
			if (activity.app.getSelectedUser() != null) {
				userName = activity.app.getSelectedUser().getName();
			}

			// A new password (type 112) is not written to the log.
			activity.writeLog("User management：" + userName + "modified to “"
					+ (activity.editType == 112 ? "******" : activity.inputValue) + "”");
			Toast.makeText(activity,
					"modification successful", 1000).show();
			// Only success closes the screen; a failure leaves it open.
			activity.finish();
			break;
		case 2:
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			Toast.makeText(activity, "modification failed", 1000).show();
			break;
		}
		super.handleMessage(msg);
	}
}
