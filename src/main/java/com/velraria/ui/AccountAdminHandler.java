/*
 * Receives result codes for the account list screen on the handler's thread and turns them into
 * toasts, list reloads and log entries. Codes 4 and 6 are successes: they reload and redraw the
 * user list, then log what changed. Codes 3, 5 and 7 are failures, and only show a toast. The user
 * the log entry names is read from the activity's freezeUser or pendingUser, so those must still
 * hold the acted-on user when the message arrives.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class AccountAdminHandler extends Handler
{
    final ActivitySetAccountAdmin owner;

	AccountAdminHandler(ActivitySetAccountAdmin activity)
	{
	    this.owner = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
	    // The progress dialog is dismissed for every message, including codes the switch ignores,
	    // so any reply ends the wait.
	    if(owner.progressDialog.isShowing()) {
	        owner.progressDialog.dismiss();
	    }
	    switch (msg.what) 
	    {
			// Posted by AccountAdminTimeoutTask when waitSeconds passes the limit.
			case 3:
				Toast.makeText(owner, "Request is time-out, please request it again.", 1000).show();
				break;
	        // Freeze or unfreeze succeeded: the list is reloaded first so it shows the new state
	        // before the toast.
	        case 4:
	            owner.loadUsers();
				owner.refreshList();
	            String action = "";
	            if(owner.freezeUser != null) {
	                String name = owner.freezeUser.getName();
	                // freezeUser holds the state before the toggle: a frozen user was unfrozen,
	                // any other was frozen.
	                if (owner.freezeUser.isFreeze()) {
	                    action = "Unfreeze the account：" + name;
	                    Toast.makeText(owner, "Account is enabled.", 1000).show();
	                }
	                else {
	                    action = "Freeze the account:" + name;
	                    Toast.makeText(owner, "Account is disabled.", 1000).show();
	                }
	            }
	            // If freezeUser is null, action stays empty and a log line is still written with
	            // an empty action.
	            owner.writeLog("Account administration： “" + action + "”");
	            break;
			case 5:
				Toast.makeText(owner, "Operation failed, please operate it again.", 1000).show();
				break;
	        // Delete succeeded; if pendingUser is null the log names an empty account.
	        case 6:
	            owner.loadUsers();
				owner.refreshList();
					
	            String usrName = "";
	            if(owner.pendingUser != null) {
	                usrName = owner.pendingUser.getName();
	            }
	            owner.writeLog("Account administration：delete account： “" + usrName + "”");
	            break;
			case 7:
				Toast.makeText(owner, "User deletion failed, please operate it again.", 1000).show();
				break;
	        default:
	            break;
	    }

	    super.handleMessage(msg);
	}
}
