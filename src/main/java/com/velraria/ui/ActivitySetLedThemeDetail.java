/*
 * Shows one theme from LedManager and changes it over the shared LAN client: a rename through
 * NameDialog (id 1) and a solid colour chosen on the colour screens, which call onColorPicked
 * while this screen is registered in the app. onUpdateResult reloads the theme for requestId and
 * colorRequestId responses and posts what 0 or 1 to handler; onInsertResult posts what 2 for
 * saveRequestId. updateColor and onSaved maintain the table of recent colours, and onSaved marks
 * RESULT_OK for the caller.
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
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.model.ColorItem;
import com.torvelin.model.LedTheme;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import smarthome.linxee.com.R;

/**
 * LED主题详情: renames a theme and sets its colour. Opened with the theme id in the int extra
 * "themeID".
 */
public class ActivitySetLedThemeDetail extends TrackedActivity implements ResponseListener {

	/**
	 * Comes from "themeID"; when no stored theme has this id, theme stays null and the screen
	 * shows nothing.
	 */
	int themeId = -1;
	int waitSeconds = 0;
	/**
	 * The rename request, matched in onUpdateResult as what 0; it stays -1 until an id is stored.
	 * colorRequestId (what 1) is set in onColorPicked, and saveRequestId (what 2) in updateColor.
	 */
	long requestId = -1;
	private long colorRequestId = -1, saveRequestId = -1;
	LedTheme theme;
	/**
	 * oldName is refreshed from the theme each time the name dialog is prepared.
	 */
	String themeName, oldName;
	LedManager themeDao;
	App app;
	ProgressDialog progressDialog = null;
	TextView nameText, backText;
	View colorView;
	Handler handler = new LedThemeDetailHandler(this);

	private void initViews() {
		backText = (TextView) findViewById(R.id.id_text_title);
		backText.setOnClickListener(new TitleClickListener(this));
		nameText = (TextView) findViewById(R.id.id_text_name);
		findViewById(R.id.id_layout_name).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(1);
			}
		});
		colorView = findViewById(R.id.id_view_color);
		findViewById(R.id.id_layout_color).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The colour screens deliver to the theme screens while pickingThemeColor is set.
				app.setPickingThemeColor(true);
				startActivity(new Intent(ActivitySetLedThemeDetail.this, ActivityColor.class));
			}
		});
	}

	private void loadTheme() {
		theme = null;
		// Scans the whole list; if ids repeat, the last match wins.
		for (Object o : themeDao.getThemes()) {
			if (((LedTheme) o).getId() == themeId) {
				theme = (LedTheme) o;
			}
		}
	}

	private void showTheme() {
		if (theme != null) {
			nameText.setText(theme.getName());
			backText.setText(" < " + theme.getName());
			// A null or empty colour leaves the swatch's current background as it is.
			if (theme.getColor() != null && theme.getColor().length() > 0) {
				colorView.setBackgroundColor(Color.parseColor(theme.getColor()));
			}
		}
	}

	final void showProgressDialog() {
		// The count restarts at 0 for every dialog, and the timeout thread starts only when the
		// dialog shows.
		waitSeconds = 0;
		progressDialog = ProgressDialog.show(this, "", "Is modified, please wait...", true);
		progressDialog.setCancelable(false);
		if (progressDialog.isShowing()) {
			new Thread(new LedThemeDetailTimeoutTask(this)).start();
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
		Object[] values = { formatter.format(new Date()), contents, "", username, client, "", "" };
		app.getClient().lanClient.insert(app.getClient().nextSequence(), "Log", names, values);
	}

	/**
	 * The new theme colour also becomes one of the recent colours (IsLike 0).
	 */
	final void updateColor(String color) {
		saveRequestId = app.getClient().nextSequence();
		// IsLike 0 files the colour among the recents rather than the favourites; the response
		// arrives in onInsertResult under saveRequestId.
		app.getClient().lanClient.insert(saveRequestId, "ThemeSolidColor", new String[] { "Color", "IsLike" },
				new Object[] { color, 0 });
	}

	/**
	 * Keeps the newest 8 recent colours and deletes the rest.
	 */
	final void onSaved() {
		List<ColorItem> colors = new ColorDao(this).loadColors(false);
		if (colors != null && colors.size() > 8) {
			// Deletes the first size - 8 entries: with 11 recents, indices 0, 1 and 2 go and eight
			// remain. onDeleteResult ignores their responses.
			for (int i = 0; i < colors.size() - 8; i++) {
				app.getClient().lanClient.delete(app.getClient().nextSequence(), "ThemeSolidColor",
						new String[] { "ID" }, new Object[] { colors.get(i).getId() });
			}
		}
		setResult(RESULT_OK);
	}

	/**
	 * Called by the colour screens; sets the theme's solid colour, e.g. 255,128,0 as "#FF8000".
	 */
	public void onColorPicked(int r, int g, int b) {
		if (theme == null) {
			return;
		}
		showProgressDialog();
		// The colour screen that calls this has just given up the response listener.
		app.getClient().lanClient.setResponseListener(this);
		colorRequestId = app.getClient().nextSequence();
		// IsSolidColor 1 marks the theme as solid; %02X pads each channel to two upper-case hex
		// digits, so 10, 0, 255 becomes "#0A00FF", and channels are expected in 0 to 255.
		app.getClient().lanClient.update(colorRequestId, "LEDTheme", new String[] { "IsSolidColor", "SolidColor" },
				new Object[] { 1, String.format("#%02X%02X%02X", r, g, b) }, new String[] { "ID" },
				new Object[] { themeId });
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_set_led_theme_detail);
		app = (App) getApplication();
		// The intent must carry extras; a missing "themeID" reads as 0.
		themeId = getIntent().getExtras().getInt("themeID");
		themeDao = new LedManager(this);
		initViews();
		// loadTheme must run before showTheme, which reads theme, and initViews before both,
		// because showTheme writes into its views.
		loadTheme();
		showTheme();
	}

	@Override
	protected void onResume() {
		// Registering here lets the colour screens find this activity and call onColorPicked.
		app.setThemeDetailActivity(this);
		app.getClient().lanClient.setResponseListener(this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		app.setThemeDetailActivity((ActivitySetLedThemeDetail) null);
		// Clearing the flag sends later colour picks back to the electrical and home screens.
		app.setPickingThemeColor(false);
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 1) {
			// As a managed dialog it is built once and reused; onPrepareDialog fills it each time
			// it is shown.
			return new NameDialog(this);
		}
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		if (id == 1) {
			EditText nameInput = (EditText) dialog.findViewById(R.id.id_input_name);
			// With no theme loaded, the input stays empty and oldName keeps its previous value.
			if (theme != null) {
				oldName = theme.getName();
				nameInput.setText(oldName);
			}
			((Button) dialog.findViewById(R.id.id_btn_ok)).setOnClickListener(new ThemeNameConfirmListener(this, nameInput));
			((Button) dialog.findViewById(R.id.id_btn_no)).setOnClickListener(new LedThemeDetailDismissListener(this));
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	public void onInsertResult(Object sender, long id, boolean result, String reason) {
		if (id == saveRequestId) {
			handler.obtainMessage(2, result).sendToTarget();
		}
	}

	@Override
	public void onUpdateResult(Object sender, long id, boolean result, String reason) {
		if (id == requestId || id == colorRequestId) {
			// The gateway has already pushed the change into the local database.
			loadTheme();
			// loadTheme runs before the message is posted, so the handler finds theme already
			// refreshed; what 0 is the rename and what 1 the colour.
			handler.obtainMessage(id == requestId ? 0 : 1, result).sendToTarget();
		}
	}

	@Override
	public void onDeleteResult(Object sender, long id, boolean result, String reason) {
	}
}
