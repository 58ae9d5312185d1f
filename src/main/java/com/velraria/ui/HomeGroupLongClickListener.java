package com.velraria.ui;

import android.view.View;

import com.torvelin.util.AppConstants;

class HomeGroupLongClickListener implements View.OnLongClickListener
{
	final ActivityHome activity;
	HomeGroupLongClickListener(ActivityHome activity)
	{
		this.activity = activity;
	}
	@Override
	public boolean onLongClick(View v)
	{
		// The tag must be a Favorite. Dialog -11 opens only when AppConstants.wanFlag is null.
		com.torvelin.model.Favorite favorite = (com.torvelin.model.Favorite) v.getTag();
		this.activity.selectedFavorite = favorite;
		if (AppConstants.wanFlag == null)
		{
			this.activity.showDialog(-11);
		}
		return true;
	}
}
