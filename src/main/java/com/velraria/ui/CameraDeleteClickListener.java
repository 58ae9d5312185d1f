/*
 * Click handler that casts the clicked view's tag to a Favorite and passes it, with the owning
 * activity, to ActivityHome.deleteItem.
 */
package com.velraria.ui;

import android.view.View;

class CameraDeleteClickListener implements View.OnClickListener
{
	final ActivityHome activity;
	CameraDeleteClickListener(ActivityHome activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		com.torvelin.model.Favorite favorite = (com.torvelin.model.Favorite) v.getTag();
		ActivityHome.deleteItem(this.activity, favorite);
	}
}
