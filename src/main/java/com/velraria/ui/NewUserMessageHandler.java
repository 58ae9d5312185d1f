/*
 * Handles the user creation result. If the progress dialog is showing, it dismisses it. On success
 * it logs the name and opens the send-later screen with the stored user; on failure it toasts.
 */
package com.velraria.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

@SuppressLint("HandlerLeak")
class NewUserMessageHandler extends Handler {
	final ActivityNewUser user;

	NewUserMessageHandler(ActivityNewUser user)
	{
		this.user = user;
	}

	@Override
	public void handleMessage(Message msg) {
		if(user.progressDialog.isShowing()){
			user.progressDialog.dismiss();
		}
		switch(msg.what){
			case 1:
				Toast.makeText(user, "Creation Completed", 1000).show();
				final String c;
				if (user.name != null) {
					c=user.name;
				} else {
					c="";
				}
				user.logEvent("Create User： “"+c+"”");
				// The account mail went to the new user: show it, with the resend link.
				Intent intent = new Intent(user, ActivitySendLater.class);
				// The lookup uses c, so a null name is looked up as the empty string; whatever the
				// lookup returns becomes the extra.
				intent.putExtra("com.lenovo.bean.ser1", user.userManager.getUserByName(c));
				user.startActivity(intent);
				user.finish();
				break;
			case 2:
				Toast.makeText(user, "Creation Failed,please recreate.", 1000).show();
				break;
		}
		super.handleMessage(msg);
	}
}
