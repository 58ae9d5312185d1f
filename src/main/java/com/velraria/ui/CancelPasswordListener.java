/*
 * Click handler that removes dialog -4, the one that asks for the password. The next
 * showDialog(-4) then builds it anew.
 */
package com.velraria.ui;

import android.view.View;

class CancelPasswordListener implements View.OnClickListener {

	final ActivityMain activity;

	CancelPasswordListener(ActivityMain acm) {
		this.activity = acm;
	}

	@Override
	public void onClick(View v) {
		this.activity.removeDialog(-4);
	}

}
