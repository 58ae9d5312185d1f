package com.velraria.ui;

import android.view.View;

import com.torvelin.util.AppConstants;

class HomeTagLongClickListener implements View.OnLongClickListener
{
	final ActivityHome activity;
	HomeTagLongClickListener(ActivityHome activity)
	{
		this.activity = activity;
	}
	@Override
	public boolean onLongClick(View v)
	{
		// Stores the tapped Favorite, then opens dialog -11 only when AppConstants.wanFlag is
		// null.
		com.torvelin.model.Favorite favorite = (com.torvelin.model.Favorite) v.getTag();
		this.activity.selectedFavorite = favorite;
		if (AppConstants.wanFlag == null)
		{
			this.activity.showDialog(-11);
		}
		return true;
	}
}
