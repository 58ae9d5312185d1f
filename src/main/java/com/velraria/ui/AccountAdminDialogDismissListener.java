/*
 * Cancel button of the same dialog: discards dialog dialogId and leaves pendingUser and every
 * account unchanged.
 */
package com.velraria.ui;

import android.view.View;

class AccountAdminDialogDismissListener implements View.OnClickListener
{
	final ActivitySetAccountAdmin owner;
	private final int dialogId;
	
	AccountAdminDialogDismissListener(ActivitySetAccountAdmin activity, int id)
	{
		this.dialogId = id;
		this.owner = activity;
	}

	@Override
	public void onClick(View arg0) 
	{
		// removeDialog drops the managed dialog, so the next showDialog builds it afresh.
		owner.removeDialog(dialogId);
	}
}
