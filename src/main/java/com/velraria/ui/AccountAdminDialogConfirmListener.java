/*
 * Confirm button of a delete-user dialog: deletes the activity's pendingUser, then discards the
 * dialog whose id it was given.
 */
package com.velraria.ui;

import android.view.View;

import com.torvelin.model.User;

class AccountAdminDialogConfirmListener implements View.OnClickListener
{
	final ActivitySetAccountAdmin owner;
	private final int dialogId;
	
	AccountAdminDialogConfirmListener(ActivitySetAccountAdmin activity, int id)
	{
		this.dialogId = id;
		this.owner = activity;
	}

	@Override
	public void onClick(View arg0) 
	{
		User user = owner.pendingUser;
		// pendingUser stays set, because AccountAdminHandler's case 6 reads it afterwards to name
		// the deleted account in the log.
		owner.deleteUser(user);
        owner.removeDialog(dialogId);
	}
}
