/*
 * Settings screen whose switches read and write the AppConstants.PREFS_NAME shared preferences.
 * initViews loads each stored value into its checkbox before attaching the listener, and the
 * listener then keeps the value in step. setSwitch writes one boolean and commits it at once.
 * exportData copies the database file into a chosen folder. Dialog -4 asks for a password; it is
 * built once and gets new button listeners each time it is shown.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.torvelin.util.AppConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import smarthome.linxee.com.R;

/**
 * 软件设置界面
 */
public class ActivitySetSoftware extends TrackedActivity {

	App app;
	private PasswordDialog passwordDialog;

	private void initViews() {
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences prefs = getSharedPreferences(AppConstants.PREFS_NAME, 0);

		TextView title = (TextView) findViewById(R.id.id_text_title);
		title.setOnClickListener(new SetSoftwareBackClickListener(this));

		// Each switch starts from the value its listener stores; auto-update stores the inverse.
		CheckBox loginSwitch = (CheckBox) findViewById(R.id.id_check_login);
		// Auto-login is stored as a string, and only AUTO_LOGIN_ON checks the box; a missing key
		// falls back to AUTO_LOGIN_OFF, which leaves it unchecked.
		loginSwitch.setChecked(AppConstants.AUTO_LOGIN_ON.equals(prefs.getString(
				AppConstants.KEY_AUTO_LOGIN, AppConstants.AUTO_LOGIN_OFF)));
		loginSwitch.setOnCheckedChangeListener(new SetSoftwareLoginSwitchListener(this));

		CheckBox firstSwitch = (CheckBox) findViewById(R.id.id_check_first);
		firstSwitch.setChecked(prefs.getBoolean(AppConstants.FIRST_SWITCH_KEY, false));
		firstSwitch.setOnCheckedChangeListener(new SetSoftwareFirstSwitchListener(this));

		CheckBox secondSwitch = (CheckBox) findViewById(R.id.id_check_second);
		secondSwitch.setChecked(prefs.getBoolean(AppConstants.SECOND_SWITCH_KEY, false));
		secondSwitch.setOnCheckedChangeListener(new SetSoftwareSecondSwitchListener(this));

		CheckBox thirdSwitch = (CheckBox) findViewById(R.id.id_check_third);
		thirdSwitch.setChecked(prefs.getBoolean(AppConstants.THIRD_SWITCH_KEY, false));
		thirdSwitch.setOnCheckedChangeListener(new SetSoftwareThirdSwitchListener(this));

		CheckBox updateSwitch = (CheckBox) findViewById(R.id.id_check_update);
		// A missing key defaults to true, so the box starts unchecked; a stored false shows it
		// checked.
		updateSwitch.setChecked(!prefs.getBoolean(AppConstants.AUTO_UPDATE_KEY, true));
		updateSwitch.setOnCheckedChangeListener(new SetSoftwareAutoUpdateListener(this));

		((Button) findViewById(R.id.id_btn_export)).setOnClickListener(new SetSoftwareExportClickListener(this));
		((Button) findViewById(R.id.id_btn_import)).setOnClickListener(new SetSoftwareImportClickListener(this));
		((Button) findViewById(R.id.id_btn_platform)).setOnClickListener(new SetSoftwarePlatformClickListener(this));
		((Button) findViewById(R.id.id_btn_update)).setOnClickListener(new SetSoftwareUpToDateClickListener(this));
		((Button) findViewById(R.id.id_btn_clear)).setOnClickListener(new SetSoftwarePasswordDialogClickListener(this));
	}

	final void setSwitch(boolean value, String key) {
		SharedPreferences.Editor editor = getSharedPreferences(AppConstants.PREFS_NAME, 0).edit();
		editor.putBoolean(key, value);
		// commit writes synchronously; its boolean result is not checked.
		editor.commit();
	}

	/**
	 * Copies the app's database file to dir/file+type.
	 */
	final boolean exportData(String dir, String file, String type) {
		File folder = new File(dir);
		// Fails only when the folder is missing and cannot be created; an existing folder is used
		// as it is.
		if (!folder.exists() && !folder.mkdirs()) {
			return false;
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(new File(AppConstants.DB_DIR, AppConstants.DB_NAME));
			// The name is the plain concatenation, so "backup" and ".db" give "backup.db"; an
			// existing file there is overwritten.
			out = new FileOutputStream(new File(folder, file + type));
			byte[] buffer = new byte[4096];
			int n;
			// read returns -1 at end of file, which ends the copy.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			// The finally block still closes both streams after this return.
			return true;
		} catch (IOException e) {
			// Any read, write or open failure, such as a missing database file, ends up as false.
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				// 关闭失败时忽略
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_set_software);
		app = (App) getApplication();
		initViews();
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case -4:// 密码
			// Kept in a field because onPrepareDialog looks up the views through it.
			passwordDialog = new PasswordDialog(this);
			passwordDialog.setCancelable(false);
			dialog = passwordDialog;
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case -4:// 密碼
			TextView title = (TextView) passwordDialog.findViewById(R.id.id_text_title);
			// The shared dialog layout's title is replaced on every show.
			title.setText("user password");
			EditText passwordText = (EditText) passwordDialog.findViewById(R.id.id_input_name);
			Button ok = (Button) passwordDialog.findViewById(R.id.id_btn_ok);
			// The listener gets the input field, so it reads the password when the button is
			// pressed.
			ok.setOnClickListener(new SetSoftwarePasswordConfirmClickListener(this, passwordText));
			Button no = (Button) passwordDialog.findViewById(R.id.id_btn_no);
			no.setOnClickListener(new SetSoftwarePasswordCancelClickListener(this));
			break;
		}
		super.onPrepareDialog(id, dialog);
	}
}
