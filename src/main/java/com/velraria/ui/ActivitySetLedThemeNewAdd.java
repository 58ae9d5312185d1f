/*
 * Creates a new LED theme on the gateway from a typed name, then lets it be renamed and given a
 * solid colour. onCreate opens name dialog 1, and the listeners set in onPrepareDialog start the
 * requests. The result callbacks send each reply's outcome to the handler as message 0 (add), 1
 * (rename), 2 (colour) or 3 (recent-colour save), telling replies apart by their stored request
 * ids. findTheme locates the stored theme first by createdName and later by themeId. The activity
 * registers itself with App while alive, which lets the colour screens reach onColorPicked.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torvelin.appliance.ColorDao;
import com.torvelin.appliance.LedManager;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.model.ColorItem;
import com.torvelin.model.LedTheme;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import smarthome.linxee.com.R;

/**
 * 新建LED主题: asks for the name, creates the theme, then lets it be renamed and coloured.
 */
public class ActivitySetLedThemeNewAdd extends TrackedActivity implements ResponseListener {

	/**
	 * createdName identifies the new theme in findTheme while themeId is still -1; oldName holds
	 * the theme's name at the moment the rename dialog opens.
	 */
	String newName, createdName, oldName;
	/**
	 * Each id stays -1 until its request is sent; the result callbacks compare against these to
	 * decide which handler message a reply becomes.
	 */
	long addRequestId = -1, renameRequestId = -1;
	private long colorRequestId = -1, saveRequestId = -1;
	/**
	 * -1 means the theme has not been found yet, so findTheme matches by name; once set, matching
	 * is by id, which still works after a rename.
	 */
	int themeId = -1;
	/**
	 * Reset to 0 each time the progress dialog opens, so every request starts a fresh wait count.
	 */
	int waitSeconds = 0;
	LedTheme theme;
	LedManager themes;
	ClientCore service;
	private App app;
	ProgressDialog progressDialog = null;
	TextView nameText, backText;
	View colorView;
	Handler handler = new LedThemeNewAddHandler(this);

	private void initViews() {
		backText = (TextView) findViewById(R.id.id_text_title);
		backText.setOnClickListener(new TitleClickListener(this));
		nameText = (TextView) findViewById(R.id.id_text_name);
		findViewById(R.id.id_layout_name).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before the theme exists the name creates it; afterwards it renames it.
				showDialog(theme == null ? 1 : 2);
			}
		});
		colorView = findViewById(R.id.id_view_color);
		findViewById(R.id.id_layout_color).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (theme != null) {
					// The colour screens deliver to the theme screens while pickingThemeColor is set.
					app.setPickingThemeColor(true);
					startActivity(new Intent(ActivitySetLedThemeNewAdd.this, ActivityColor.class));
				}
			}
		});
	}

	/**
	 * Finds the created theme (by its name) among the stored themes and shows it.
	 */
	final void reloadThemes() {
		findTheme();
		if (theme != null) {
			nameText.setText(theme.getName());
			backText.setText(" < " + theme.getName());
			if (theme.getColor() != null) {
				// Color.parseColor throws IllegalArgumentException on a string it cannot parse;
				// onColorPicked always writes the "#RRGGBB" form it accepts.
				colorView.setBackgroundColor(Color.parseColor(theme.getColor()));
			}
		}
		// OK is set on every reload, even when no theme was found.
		setResult(RESULT_OK);
	}

	private void findTheme() {
		for (Object o : themes.getThemes()) {
			LedTheme t = (LedTheme) o;
			// The loop has no break, so if two themes share createdName the last one wins; if none
			// match, theme keeps its earlier value.
			if ((themeId >= 0 && t.getId() == themeId) || (themeId < 0 && t.getName().equals(createdName))) {
				theme = t;
				themeId = t.getId();
			}
		}
	}

	final void showProgress() {
		waitSeconds = 0;
		progressDialog = ProgressDialog.show(this, "", "Is modified, please wait...", true);
		progressDialog.setCancelable(false);
		if (progressDialog.isShowing()) {
			// The timeout thread starts only if the dialog actually opened.
			new Thread(new LedThemeNewAddTimeoutTask(this)).start();
		}
	}

	/**
	 * 上传记录日志
	 */
	final void writeLog(String contents) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String username = app.getLoginUser().getName();
		String client = app.getPlatform();
		String[] names = { "Time", "Content", "Module", "UserName", "Client", "Room", "Status" };
		// Values are positional and must stay in the same order as names.
		Object[] values = { formatter.format(new Date()), contents, "", username, client, "", "" };
		service.lanClient.insert(service.nextSequence(), "Log", names, values);
	}

	/**
	 * The new theme colour also becomes one of the recent colours (IsLike 0).
	 */
	final void updateColor(String color) {
		// Stored so that onInsertResult turns this insert's reply into handler message 3.
		saveRequestId = service.nextSequence();
		service.lanClient.insert(saveRequestId, "ThemeSolidColor", new String[] { "Color", "IsLike" },
				new Object[] { color, 0 });
	}

	/**
	 * Keeps the newest 8 recent colours and deletes the rest.
	 */
	final void onSaved() {
		List<ColorItem> colors = new ColorDao(this).loadColors(false);
		if (colors != null && colors.size() > 8) {
			// The first size - 8 entries are deleted, e.g. 11 colours delete indices 0, 1 and 2;
			// with 8 or fewer nothing is sent.
			for (int i = 0; i < colors.size() - 8; i++) {
				service.lanClient.delete(service.nextSequence(), "ThemeSolidColor", new String[] { "ID" },
						new Object[] { colors.get(i).getId() });
			}
		}
	}

	/**
	 * Called by the colour screens; sets the theme's solid colour, e.g. 255,128,0 as "#FF8000".
	 */
	public void onColorPicked(int r, int g, int b) {
		// Before the theme exists there is no ID to update, so the pick is dropped.
		if (theme == null) {
			return;
		}
		showProgress();
		// The colour screen that calls this has just given up the response listener.
		service.lanClient.setResponseListener(this);
		colorRequestId = service.nextSequence();
		// Both fields are written together, and the WHERE clause limits the update to the row
		// whose ID is themeId.
		service.lanClient.update(colorRequestId, "LEDTheme", new String[] { "IsSolidColor", "SolidColor" },
				new Object[] { 1, String.format("#%02X%02X%02X", r, g, b) }, new String[] { "ID" },
				new Object[] { themeId });
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_set_led_theme_detail);
		app = (App) getApplication();
		service = app.getClient();
		themes = new LedManager(this);
		initViews();
		// The screen opens straight into the create dialog, because the theme needs a name before
		// anything else.
		showDialog(1);
	}

	@Override
	protected void onResume() {
		app.setThemeNewAddActivity(this);
		// Taking the listener back on resume matters because other screens, such as the colour
		// screens, replace it.
		service.lanClient.setResponseListener(this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		app.setThemeNewAddActivity((ActivitySetLedThemeNewAdd) null);
		// Clearing the flag stops the colour screens from delivering to this destroyed activity.
		app.setPickingThemeColor(false);
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Both ids share one dialog layout; onPrepareDialog gives it create or rename behaviour.
		if (id == 1 || id == 2) {
			return new NameDialog(this);
		}
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		EditText nameInput = (EditText) dialog.findViewById(R.id.id_input_name);
		Button ok = (Button) dialog.findViewById(R.id.id_btn_ok);
		Button no = (Button) dialog.findViewById(R.id.id_btn_no);
		switch (id) {
		case 1:
			ok.setOnClickListener(new LedThemeNewAddSaveListener(this, nameInput));
			no.setOnClickListener(new LedThemeNewAddCancelListener(this));
			break;
		case 2:
			// Dialog 2 needs a non-null theme; the name row opens it only after the theme is
			// found.
			oldName = theme.getName();
			nameInput.setText(oldName);
			ok.setOnClickListener(new LedThemeEditSaveListener(this, nameInput));
			no.setOnClickListener(new LedThemeEditCancelListener(this));
			break;
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	public void onInsertResult(Object sender, long id, boolean result, String reason) {
		if (id == addRequestId) {
			handler.obtainMessage(0, result).sendToTarget();
		} else if (id == saveRequestId) {
			handler.obtainMessage(3, result).sendToTarget();
		}
	}

	@Override
	public void onUpdateResult(Object sender, long id, boolean result, String reason) {
		// Rename and colour replies share the same post-processing, so they are checked together.
		if (id == renameRequestId || id == colorRequestId) {
			// The gateway has already pushed the change into the local database.
			findTheme();
			handler.obtainMessage(id == renameRequestId ? 1 : 2, result).sendToTarget();
		}
	}

	/**
	 * The trimming deletes sent by onSaved keep no request ids, so their replies are ignored.
	 */
	@Override
	public void onDeleteResult(Object sender, long id, boolean result, String reason) {
	}
}
