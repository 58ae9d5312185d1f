/*
 * Save button of the admin edit screen: it requires the value and its confirmation to match, then
 * validates the value and submits it.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.Toast;

class AdminUserEditSaveListener implements View.OnClickListener
{
	final ActivitySetAccounAdmintUserEdit owner;
	
	AdminUserEditSaveListener(ActivitySetAccounAdmintUserEdit activity)
	{
		this.owner = activity;
	}

	@Override
	public void onClick(View arg0) 
	{
		owner.inputValue = owner.inputField.getText().toString().trim();
		owner.confirmValue = owner.confirmField.getText().toString().trim();
		// Both fields are trimmed before comparing, so surrounding spaces never cause a mismatch.
		if(owner.inputValue.equals(owner.confirmValue)) 
		{
			// Each editType from 111 to 115 does the same thing: validate, then submit. Any other
			// type does nothing and shows no message.
			switch (owner.editType) 
			{
	        	case 111:
	        		if(owner.validateInput(owner.inputValue)) {
	        			owner.submit();
	        		}
	        		break;
	        	case 112:
	        		if(owner.validateInput(owner.inputValue)) {
	        			owner.submit();
	        		}
	        		break;
	        	case 113:
	        		if(owner.validateInput(owner.inputValue)) {
	        			owner.submit();
	        		}
	        		break;
	        	case 114:
	        		if(owner.validateInput(owner.inputValue)) {
	        			owner.submit();
	        		}
	        		break;
	        	case 115:
	        		if(owner.validateInput(owner.inputValue)) {
	        			owner.submit();
	        		}
	        		break;
			}
		} 
		else {
			Toast.makeText(owner, "The two input is inconsistent", 1000).show();
		}
	}
}
