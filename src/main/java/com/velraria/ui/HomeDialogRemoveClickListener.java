/*
 * Click handler that calls removeDialog with the stored id, so the next showDialog for that id
 * builds the dialog afresh.
 */
package com.velraria.ui;

import android.view.View;

class HomeDialogRemoveClickListener implements View.OnClickListener
{
	final ActivityHome activity;
	private final int removeDialogId;
	HomeDialogRemoveClickListener(ActivityHome homeActivity,int removeDialogId)
	{
		this.activity = homeActivity;
		this.removeDialogId = removeDialogId;
	}
	@Override
	public void onClick(View v)
	{
		activity.removeDialog(removeDialogId);
	}
}
