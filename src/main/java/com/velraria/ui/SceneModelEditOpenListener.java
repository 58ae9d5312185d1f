/*
 * Opens ActivitySetSceneModelEdit from a clicked appliance view.
 */
package com.velraria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvelin.model.Device;

class SceneModelEditOpenListener implements View.OnClickListener
{
	final ActivitySetAppliances owner;
	
	SceneModelEditOpenListener(ActivitySetAppliances activity)
	{
		this.owner = activity;
	}

	@Override
	public void onClick(View view) 
	{
		// The view's tag must hold a Device or null; any other tag makes this cast throw
		// ClassCastException.
		Device device = (Device)view.getTag();
		Intent intent = new Intent(owner, ActivitySetSceneModelEdit.class);
		Bundle bundle = new Bundle();
		intent.putExtras(bundle);
		owner.startActivity(intent);
	}
}
