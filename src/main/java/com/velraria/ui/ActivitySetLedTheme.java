/*
 * Keeps two views of one theme list: radio rows in themeItemLayout for picking the LED's theme,
 * and a list view fed by themeAdapter for choosing several themes to edit or delete.
 * onActionButtonClick switches between them, and loadThemes rebuilds both from LedManager, marking
 * the theme stored for deviceId. Modify and delete requests go over the shared LAN client;
 * onUpdateResult and onDeleteResult post what 1 or 2 to handler when the ids match modifyRequestId
 * or deleteRequestId. The listener classes receive this activity and use its package-private
 * fields as their shared state.
 */
package com.velraria.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torvelin.adapter.LedThemeAdapter;
import com.torvelin.appliance.DeviceDao;
import com.torvelin.appliance.LedManager;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.model.Device2;
import com.torvelin.model.LedTheme;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import smarthome.linxee.com.R;

/**
 * LED主题界面: chooses the theme of one LED (single select) and manages the themes (multi select:
 * add, edit, delete). Opened with the LED's id in the int extra "devid".
 */
public class ActivitySetLedTheme extends TrackedActivity implements ResponseListener {

	/**
	 * The same instance goes to every LedThemeAdapter, so the adapter sees and changes one
	 * selection; the code here only clears it and never replaces it.
	 */
	List selectedThemes = new ArrayList();
	List themes;
	static LedThemeAdapter themeAdapter;
	/**
	 * Static, so all instances share the row height and the adapter; onCreate scales the height to
	 * the screen, giving 114 px on a 720 px wide screen and 171 px on a 1080 px one.
	 */
	static int ROW_HEIGHT = 114;
	/**
	 * currentThemeId is -1 when the LED has no stored theme, so no radio is checked; timeoutCount
	 * is shared by both progress dialogs and reset when either opens; deletingIndex is the
	 * position in selectedThemes of the delete in flight.
	 */
	int currentThemeId = -1, timeoutCount = 0, deletingIndex = -1;
	ListView themeListView;
	ViewGroup themeItemLayout;
	ThemeRadioItem selectedItem;
	TextView selectedCountText;
	ProgressDialog modifyDialog = null, deleteDialog = null;
	Thread deleteThread;
	/**
	 * Volatile because onDeleteResult sets it on the thread that delivers responses, while another
	 * thread may read it.
	 */
	volatile boolean deleteFinished = false;
	long modifyRequestId = -1, deleteRequestId = -1;
	Handler handler = new LedThemeHandler(this);
	App app;
	Device2 ledDevice;
	int deviceId;
	LedManager themeDao, ledDetailDao;

	private ClientCore service;
	private boolean multiSelect = false;
	private View singleLayout, multiLayout;
	private Button actionButton, editButton;

	private void initViews() {
		TextView title = (TextView) findViewById(R.id.id_text_title);
		title.setOnClickListener(new TitleClickListener(this));
		if (ledDevice != null) {
			title.setText(" < " + ledDevice.getName());
		}
		actionButton = (Button) findViewById(R.id.id_btn_action);
		actionButton.setOnClickListener(new LedThemeButtonClickListener(this));

		singleLayout = findViewById(R.id.id_scroll_theme);
		themeItemLayout = (ViewGroup) findViewById(R.id.id_layout_theme);
		themeItemLayout.setOnLongClickListener(new LedThemeLongClickListener(this));

		multiLayout = findViewById(R.id.id_layout_multi);
		themeListView = (ListView) findViewById(R.id.id_list_theme);
		themeListView.setOnItemClickListener(new LedThemeItemClickListener(this));
		selectedCountText = (TextView) findViewById(R.id.id_text_select);
		((Button) findViewById(R.id.id_btn_add)).setOnClickListener(new LedThemeAddClickListener(this));
		editButton = (Button) findViewById(R.id.id_btn_edit);
		editButton.setOnClickListener(new LedThemeEditClickListener(this));
		((Button) findViewById(R.id.id_btn_delete)).setOnClickListener(new LedThemeDeleteClickListener(this));
	}

	/**
	 * Rebuilds both lists from the stored themes.
	 */
	private void loadThemes() {
		themes = themeDao.getThemes();
		LedTheme current = ledDetailDao.findByDeviceId(deviceId);
		currentThemeId = current == null ? -1 : current.getId();
		// Old rows are removed first, so repeated loads do not stack duplicate radio rows.
		themeItemLayout.removeAllViews();
		for (Object o : themes) {
			LedTheme theme = (LedTheme) o;
			ThemeRadioItem item = new ThemeRadioItem(this, theme, ROW_HEIGHT);
			item.setRadioButtonCheck(theme.getId() == currentThemeId);
			item.setOnClickListener(new LedThemeSelectClickListener(this));
			item.setOnLongClickListener(new LedThemeLongClickListener(this));
			themeItemLayout.addView(item);
		}
		// The multi-select list is rebuilt as well, so both views show the same themes.
		themeAdapter = new LedThemeAdapter(this, themes, selectedThemes, currentThemeId, ROW_HEIGHT);
		themeListView.setAdapter(themeAdapter);
	}

	final void enterMultiSelectMode() {
		multiSelect = true;
		// Each entry into management starts with an empty selection and the edit button enabled.
		selectedThemes.clear();
		selectedCountText.setText("Nothing selected");
		themeAdapter = new LedThemeAdapter(this, themes, selectedThemes, currentThemeId, ROW_HEIGHT);
		themeListView.setAdapter(themeAdapter);
		singleLayout.setVisibility(View.GONE);
		multiLayout.setVisibility(View.VISIBLE);
		actionButton.setText("Done");
		updateForSingleSelection();
	}

	/**
	 * The action button enters the theme management, and leaves it again.
	 */
	final void onActionButtonClick() {
		if (multiSelect) {
			multiSelect = false;
			// Leaving management reloads both views, which picks up any change made while
			// managing; the selection is only cleared on the next entry.
			loadThemes();
			multiLayout.setVisibility(View.GONE);
			singleLayout.setVisibility(View.VISIBLE);
			actionButton.setText("Manage");
		} else {
			enterMultiSelectMode();
		}
	}

	final void updateForMultiSelection() {
		// Only toggles the edit button; enterMultiSelectMode and updateForSingleSelection enable
		// it again.
		editButton.setEnabled(false);
	}

	final void updateForSingleSelection() {
		editButton.setEnabled(true);
	}

	final void showModifyProgress() {
		// Unlike showDeleteDialog, this always opens a new dialog and restarts the shared count at
		// 0.
		timeoutCount = 0;
		modifyDialog = ProgressDialog.show(this, "", "Is modified, please wait...", true);
		modifyDialog.setCancelable(false);
		if (modifyDialog.isShowing()) {
			new Thread(new ModifyTimeoutRunnable(this)).start();
		}
	}

	/**
	 * Shows the delete dialog, or only changes its text while it already shows; the timeout starts
	 * with the dialog.
	 */
	final void showDeleteDialog(String message) {
		// Later steps of one deletion only change the message, so one dialog and one timeout
		// thread cover all the selected themes.
		if (deleteDialog != null && deleteDialog.isShowing()) {
			deleteDialog.setMessage(message);
			return;
		}
		timeoutCount = 0;
		deleteDialog = ProgressDialog.show(this, "", message, true);
		deleteDialog.setCancelable(false);
		if (deleteDialog.isShowing()) {
			new Thread(new DeleteTimeoutRunnable(this)).start();
		}
	}

	/**
	 * 上传记录日志
	 */
	final void recordOperation(String contents) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String username = app.getLoginUser().getName();
		String client = app.getPlatform();
		String[] names = { "Time", "Content", "Module", "UserName", "Client", "Room", "Status" };
		Object[] values = { formatter.format(new Date()), contents, "", username, client, "", "" };
		// The response to this insert reaches onInsertResult, which ignores it.
		service.lanClient.insert(service.nextSequence(), "Log", names, values);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_set_led_theme);
		app = (App) getApplication();
		// Must come before loadThemes, because every row is built with ROW_HEIGHT.
		ROW_HEIGHT = (int) (app.getScreenWidth() * 114.0 / 720);
		// Without "devid" the id is 0; ledDevice may then be null, and initViews leaves the title
		// unset in that case.
		deviceId = getIntent().getIntExtra("devid", 0);
		ledDevice = new DeviceDao(this).getDevice(deviceId);
		themeDao = new LedManager(this);
		// Both fields refer to one LedManager, which serves the theme list and the LED's current
		// theme alike.
		ledDetailDao = themeDao;
		service = app.getClient();
		service.lanClient.setResponseListener(this);
		initViews();
		loadThemes();
	}

	@Override
	protected void onResume() {
		// The theme screens opened from here take the response listener.
		service.lanClient.setResponseListener(this);
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 0 is the edit screen and 1 the new-theme screen; both may have changed the themes.
		if (requestCode == 0 || requestCode == 1) {
			// The selection is cleared before the reload, since its entries may refer to themes
			// that changed or no longer exist.
			selectedThemes.clear();
			selectedCountText.setText("Nothing selected");
			loadThemes();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// This screen drops the listener in onDestroy rather than in finish.
		service.lanClient.setResponseListener((ResponseListener) null);
		super.onDestroy();
	}

	@Override
	public void onInsertResult(Object sender, long requestId, boolean result, String reason) {
	}

	@Override
	public void onUpdateResult(Object sender, long requestId, boolean result, String reason) {
		if (requestId == modifyRequestId) {
			// Only modify responses are handled; the result is boxed as the message object.
			handler.obtainMessage(1, result).sendToTarget();
		}
	}

	@Override
	public void onDeleteResult(Object sender, long requestId, boolean result, String reason) {
		if (requestId == deleteRequestId) {
			// deleteFinished is set for every matching response, but what 2 is posted once: with
			// three themes selected, only the response received while deletingIndex is 2 posts,
			// carrying that last result.
			deleteFinished = true;
			// After the last selected theme the list is reloaded and the dialog closes.
			if (deletingIndex == selectedThemes.size() - 1) {
				handler.obtainMessage(2, result).sendToTarget();
			}
		}
	}
}
