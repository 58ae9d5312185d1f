/*
 * Click handler for a dialog button that clears the activity's selection, then calls removeDialog
 * with the dialog id passed to the constructor.
 */
package com.velraria.ui;

import android.view.View;

class HomeDialogDismissClickListener2 implements View.OnClickListener
{
	final ActivityHome activity;
	private final int dialogId;
	HomeDialogDismissClickListener2(ActivityHome homeActivity, int dialogId)
	{
		this.activity = homeActivity;
		this.dialogId = dialogId;
	}
	@Override
	public void onClick(View v)
	{
		this.activity.clearSelection();
		activity.removeDialog(this.dialogId);
	}
}
