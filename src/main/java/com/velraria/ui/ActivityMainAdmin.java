/*
 * Hosts the administrator screen: three tabs (set, log and user) with their label views, a content
 * container for the chosen page, and an exit button that opens the exit dialog. The exit dialog
 * uses id 3, and onPrepareDialog attaches its quit, restart and close listeners each time it is
 * shown.
 */
package com.velraria.ui;

import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvelin.client.ClientCore;

import smarthome.linxee.com.R;

/**
 * 管理员主界面：设置、日志、用户三个标签，下面嵌入所选页面；退出或重新登录。
 */
public class ActivityMainAdmin extends ActivityGroup {

	App app = null;
	ClientCore client = null;

	View setTab, centerTab, accountTab;
	TextView setTabText, centerTabText, accountTabText;
	ViewGroup contentContainer;
	ViewGroup.LayoutParams contentLayoutParams;
	Intent contentIntent;
	View contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_main_admin);
		app = (App) getApplication();
		client = app.getClient();

		setTab = findViewById(R.id.id_tab_set);
		centerTab = findViewById(R.id.id_tab_log);
		accountTab = findViewById(R.id.id_tab_user);
		setTabText = (TextView) findViewById(R.id.id_text_set);
		centerTabText = (TextView) findViewById(R.id.id_text_log);
		accountTabText = (TextView) findViewById(R.id.id_text_user);
		setTab.setOnClickListener(new AdminSetTabListener(this));
		centerTab.setOnClickListener(new MainAdminLogTabClickListener(this));
		accountTab.setOnClickListener(new AdminUserTabListener(this));
		findViewById(R.id.id_btn_exit).setOnClickListener(new AdminDialogListener(this));
		contentContainer = (ViewGroup) findViewById(R.id.id_lay_content);
		contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		// Clicked only after the container and layout params are assigned, so the set tab's
		// listener runs with them in place.
		setTab.performClick();
	}

	/**
	 * 重新登录前：断开与网关的连接。
	 */
	void cleanUp() {
		// Stops the client core entirely, unlike the main screen's cleanUp, which only removes
		// listeners.
		client.stop();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 3 builds a dialog; any other id returns null, so showDialog shows nothing for
		// it.
		Dialog dialog = null;
		switch (id) {
		case 3:
			dialog = new ExitDialog(this);
			break;
		default:
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 3:
			((Button) dialog.findViewById(R.id.id_btn_ok)).setOnClickListener(new AdminExitClickListener(this));
			((Button) dialog.findViewById(R.id.id_btn_logout)).setOnClickListener(new RestartAppClickListener(this));
			((Button) dialog.findViewById(R.id.id_btn_no)).setOnClickListener(new MainAdminDialogCloseListener(this, 3));
			break;
		default:
			break;
		}
		super.onPrepareDialog(id, dialog);
	}
}
