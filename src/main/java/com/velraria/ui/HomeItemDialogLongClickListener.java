/*
 * Long-click handler that stores the view's Favorite tag as the selected item and always opens
 * dialog -11, with no wanFlag check.
 */
package com.velraria.ui;

import android.view.View;

import com.torvelin.model.Favorite;

class HomeItemDialogLongClickListener implements View.OnLongClickListener
{
	final ActivityHome activity;
	HomeItemDialogLongClickListener(ActivityHome activity)
	{
		this.activity = activity;
	}
	@Override
	public boolean onLongClick(View v)
	{
		Favorite favorite = (Favorite) v.getTag();
		this.activity.selectedFavorite = favorite;
		this.activity.showDialog(-11);
		return true;
	}
}
