/*
 * Long-click handler that stores the view's Favorite tag as the selected item and opens dialog -11
 * on every long press.
 */
package com.velraria.ui;

import android.view.View;

class HomeTvLongClickListener implements View.OnLongClickListener
{
	final ActivityHome activity;
	HomeTvLongClickListener(ActivityHome activity)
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
