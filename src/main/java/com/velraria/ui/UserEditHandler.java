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
			User ref0;
			// Edit type 111 looks the user up by the new input value; any other type looks up the
			// edited user's own name.
			if (activity.editType == 111) {
				ref0 = activity.userManager.getUserByName(activity.inputValue);
				activity.app.setSelectedUser(ref0);
			} else {
				ref0 = activity.userManager.getUserByName(activity.app.getSelectedUser().getName());
				activity.app.setSelectedUser(ref0);
			}
			// The name stays empty when no current user is set, so the log is still written.
			String actName0 = "";
			if (activity.app.getSelectedUser() != null) {
				actName0 = activity.app.getSelectedUser().getName();
			}

			// A new password (type 112) is not written to the log.
			activity.writeLog("User management：" + actName0 + "modified to “"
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
