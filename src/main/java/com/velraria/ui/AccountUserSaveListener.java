/*
 * Save button of the account-setting screen. It reads the two input fields, requires them to
 * match, then applies the rule for the current mode and calls submit only if every check passes.
 * All five modes first run validateInput. Modes 113 and 114 also compare the value with the user's
 * stored other phone number.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.Toast;

class AccountUserSaveListener implements View.OnClickListener
{
	final ActivitySetAccountUser owner;
	
	AccountUserSaveListener(ActivitySetAccountUser activity)
	{
		this.owner = activity;
	}

	@Override
	public void onClick(View arg0) 
	{
		// Both values are trimmed, so "123 " and "123" count as equal.
		owner.inputValue = owner.passwordInput.getText().toString().trim();
		owner.inputValueAgain = owner.passwordAgainInput.getText().toString().trim();
		if(owner.inputValue.equals(owner.inputValueAgain)) 
		{
			// A mode outside 111–115 matches no case, so nothing is submitted and no message is
			// shown.
			switch (owner.mode) 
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
	        		// Mode 113 rejects a value equal to the stored phone2.
	        		if(owner.validateInput(owner.inputValue)) {
	        			String phone2 = "";
	        			try {
	        				// Any exception here, such as no login user or no stored record, skips
	        				// the duplicate check and submits at once; break leaves the switch.
	        				phone2 = owner.userManager.getUserByName(owner.app.getLoginUser().getName()).getPhone2();
    					}
    					catch(Exception e) {
    						owner.submit();
    						break;
    					}
    					// Example: stored phone2 "5551234" and input "5551234" gives the toast and
    					// no submit; any other value is submitted.
    					if(phone2.equals(owner.inputValue)) {
    						Toast.makeText(owner, "Not the same and mobile phone number 2", 1000).show();
    					}
    					else {
    						owner.submit();
    					}
	        		}
	        		break;
	        	case 114:
	        		// Mode 114 mirrors 113 but compares against phone1.
	        		if(owner.validateInput(owner.inputValue)) {
	        			String phone1 = "";
						try {
							// The same fallback as mode 113: if the lookup throws, the value is
							// submitted without comparing it with phone1.
							phone1 = owner.userManager.getUserByName(owner.app.getLoginUser().getName()).getPhone1();
						}
						catch(Exception e) {
							owner.submit();
							break;
						}
						if(phone1.equals(owner.inputValue)) {
							Toast.makeText(owner, "Not the same and mobile phone number 1", 1000).show();
						}
						else {
							owner.submit();
						}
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
			// On a mismatch, neither value is validated and nothing is sent.
			Toast.makeText(owner, "The two input is not consistent", 1000).show();
		}
	}
}
