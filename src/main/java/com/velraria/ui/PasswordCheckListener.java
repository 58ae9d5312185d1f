/*
 * Confirms a pending arm or disarm after the user types a password. Input is trimmed, and empty
 * input gets a prompt toast. The hash of the text from PasswordHasher.hash is compared with the
 * logged-in user's stored password. On a match it posts the pending device to the main handler and
 * closes dialog -4. On a mismatch it shows a toast and leaves the dialog open so the user can
 * retry.
 */
package com.velraria.ui;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvelin.util.PasswordHasher;

class PasswordCheckListener implements View.OnClickListener {
	private final EditText editText;

	final ActivityMain activity;

	PasswordCheckListener(ActivityMain acm, EditText password) {
		this.activity = acm;
		this.editText = password;
	}

	@Override
	public void onClick(View v) {
		String pwd = this.editText.getText().toString().trim();
		if (pwd.length() > 0) {
			if (PasswordHasher.hash(pwd).equals(this.activity.app.getLoginUser().getPassword())) {
				// Only action 1 arms. Any other pendingAction value, such as 2 or 0, posts a
				// disarm with what 2.
				if (this.activity.pendingAction == 1) {
					Message m = new Message();
					m.what = 1;
					m.obj = this.activity.pendingDevice;
					this.activity.mainHandler.sendMessage(m);

				} else {
					Message m = new Message();
					m.what = 2;
					m.obj = this.activity.pendingDevice;
					this.activity.mainHandler.sendMessage(m);
				}
				this.activity.removeDialog(-4);
			} else {
				Toast.makeText(this.activity, "Wrong password", 1000).show();
			}
		} else {
			Toast.makeText(this.activity, "Please entry password", 1000).show();
		}
	}

}
