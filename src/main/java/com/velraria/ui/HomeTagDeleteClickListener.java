/*
 * Click handler that casts the clicked view's tag to a Favorite and hands it, with the owning
 * activity, to ActivityHome.deleteItem.
 */
package com.velraria.ui;

import android.view.View;

import com.torvelin.model.Favorite;

class HomeTagDeleteClickListener implements View.OnClickListener
{
	final ActivityHome activity;
	HomeTagDeleteClickListener(ActivityHome activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		Favorite favorite = (Favorite) v.getTag();
		ActivityHome.deleteItem(this.activity, favorite);
	}
}
