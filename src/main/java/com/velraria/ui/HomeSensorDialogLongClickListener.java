/*
 * Long-click handler that saves the view's Favorite tag as the selected item and opens dialog -11
 * without consulting AppConstants.wanFlag.
 */
package com.velraria.ui;

import android.view.View;

class HomeSensorDialogLongClickListener implements View.OnLongClickListener
{
	final ActivityHome activity;
	HomeSensorDialogLongClickListener(ActivityHome activity)
	{
		this.activity = activity;
	}
	@Override
	public boolean onLongClick(View v)
	{
		com.torvelin.model.Favorite favorite = (com.torvelin.model.Favorite) v.getTag();
		this.activity.selectedFavorite = favorite;
		this.activity.showDialog(-11);
		return true;
	}
}
