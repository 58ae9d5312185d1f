/*
 * Handles the reply to an account-setting change on ActivitySetAccountUser: code 1 is success,
 * code 2 is failure. On success it refreshes the app's login user from userManager so the rest of
 * the app sees the new values, logs the change and closes the screen. On failure it only hides the
 * progress dialog and shows a toast, leaving the screen open for another try.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvelin.model.User;

class AccountUserHandler extends Handler
{
    final ActivitySetAccountUser owner;

	AccountUserHandler(ActivitySetAccountUser activity)
	{
	    this.owner = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
	    switch (msg.what) 
	    {
	        case 1:
	            if(owner.progressDialog.isShowing()) {
	                owner.progressDialog.dismiss();
	            }
	            // Mode 111 looks the user up by the value just entered, since in that mode the
	            // account's name is what changed; every other mode keeps the old name,
	            // currentUserName.
	            if(owner.mode == 111) {
	                User user = owner.userManager.getUserByName(owner.inputValue);
	                owner.app.setLoginUser(user);
	            }
	            else {
	                User user = owner.userManager.getUserByName(owner.currentUserName);
	                owner.app.setLoginUser(user);
	            }
	            // A new password (mode 112) is not written to the log.
	            owner.writeLog("Account setting：chang to： “" + (owner.mode == 112 ? "******" : owner.inputValue) + "”");
	            Toast.makeText(owner, "Modification success", 1000).show();
	            // finish is reached only on success; case 2 keeps the activity open.
	            owner.finish();
	            break;
	        case 2:
	            if(owner.progressDialog.isShowing()) {
	                owner.progressDialog.dismiss();
	            }					
	            Toast.makeText(owner, "Modification failed", 1000).show();
	            break;
	        default:
	            break;
	    }

	    super.handleMessage(msg);
	}
}
