/*
 * Dialog button handler with an empty click body; it holds the detail activity but never uses it.
 */
package com.velraria.ui;

import android.content.DialogInterface;

class NewIpCameraDetailNoopListener implements DialogInterface.OnClickListener {
	final ActivityNewIpCameraDetail detail;

	NewIpCameraDetailNoopListener(ActivityNewIpCameraDetail detail)
	{
		this.detail = detail;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {

	}

}
