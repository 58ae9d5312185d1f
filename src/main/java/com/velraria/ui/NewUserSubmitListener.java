/*
 * Submit listener that validates the form, then creates the user only when no user with that name
 * exists; a taken name shows a toast instead.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.Toast;

class NewUserSubmitListener implements View.OnClickListener {
	final ActivityNewUser user;

	NewUserSubmitListener(ActivityNewUser user)
	{
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		if(user.validateInputs()){
			if(user.userManager.getUserByName(user.name)==null){
				user.createUser();
			}else{// When username exits.
				Toast.makeText(user, "Username already exits", 1000).show();
			}
		}
	}

}
