/*
 * Button that opens ActivitySetSceneModelNewAdd with request code 0, so its result comes back to
 * the appliance activity's onActivityResult.
 */
package com.velraria.ui;

import android.content.Intent;
import android.view.View;

class SceneModelAddListener implements View.OnClickListener
{
	final ActivitySetAppliances owner;
	
	SceneModelAddListener(ActivitySetAppliances activity)
	{
		this.owner = activity;
	}

	@Override
	public void onClick(View view) 
	{
		Intent intent = new Intent();
		intent.setClass(owner, ActivitySetSceneModelNewAdd.class);
		owner.startActivityForResult(intent, 0);
	}
}
