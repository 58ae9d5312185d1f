/*
 * Lists positions (Room rows from RoomDao) with check marks, and adds, renames or deletes them
 * through the gateway. Each kind of request has its own id field, and the matching LAN reply goes
 * to SetSiteHandler as message 0 (add), 1 (rename) or 3 (delete). Adds and renames share
 * progressDialog and SiteTimeoutTask. Deletes use deleteDialog and SiteDeleteTimeoutTask and run
 * one position at a time, with deleteFinished and currentIndex shared with the code that steps
 * through selectedHouses. The response listener is taken in onCreate and dropped in onDestroy.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvelin.adapter.CheckItemAdapter;
import com.torvelin.appliance.RoomDao;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.model.House;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import smarthome.linxee.com.R;

/**
 * 房间设置界面: add, rename and delete positions (Room rows).
 */
public class ActivitySetSite extends TrackedActivity implements ResponseListener {

	String newName;
	String selectedSiteName;
	long addRequestId = -1, renameRequestId = -1, deleteRequestId = -1;
	/**
	 * Volatile, so a value written in onDeleteResult is seen by a thread that reads it.
	 */
	volatile boolean deleteFinished = false;
	/**
	 * Index in selectedHouses of the position whose delete is in flight.
	 */
	int currentIndex = -1;
	/**
	 * One counter for both dialogs; it is reset whenever either one starts.
	 */
	int elapsedSeconds = 0;

	/**
	 * The selected positions; CheckItemAdapter marks these rows as checked.
	 */
	List<House> selectedHouses = new ArrayList<House>();
	List siteItems;
	/**
	 * Static, so it is shared by every instance; refreshSites replaces it.
	 */
	static CheckItemAdapter adapter;
	/**
	 * Starting value for a 720-pixel-wide screen; onCreate scales it to the real width.
	 */
	static int ROW_HEIGHT = 114;

	ListView listView;
	TextView selectedCountText;
	private View menuLayout;
	private Button renameButton;

	ProgressDialog progressDialog = null;
	ProgressDialog deleteDialog = null;
	Thread deleteThread;

	RoomDao siteStore;
	ClientCore clientCore;
	private App app;

	Handler handler = new SetSiteHandler(this);

	private void initViews() {
		TextView title = (TextView) findViewById(R.id.id_text_title);
		title.setOnClickListener(new SetSiteBackClickListener(this));

		listView = (ListView) findViewById(R.id.id_list_site);
		listView.setOnItemClickListener(new SiteItemClickListener(this));
		listView.setOnLongClickListener(new SetSiteLongClickListener(this));

		selectedCountText = (TextView) findViewById(R.id.id_text_select);
		menuLayout = findViewById(R.id.id_layout_menu);

		Button add = (Button) findViewById(R.id.id_btn_add);
		add.setOnClickListener(new SetSiteAddDialogClickListener(this));
		renameButton = (Button) findViewById(R.id.id_btn_rename);
		renameButton.setOnClickListener(new SiteEditListener(this));
		Button delete = (Button) findViewById(R.id.id_btn_delete);
		delete.setOnClickListener(new SiteDeleteListener(this));
	}

	final void refreshSites() {
		siteItems = siteStore.getRoomList();
		// The adapter is rebuilt each time but gets the same selectedHouses list, so the check
		// marks survive a reload.
		adapter = new CheckItemAdapter(this, siteItems, selectedHouses, ROW_HEIGHT);
		listView.setAdapter(adapter);
	}

	/**
	 * Shows the wait dialog of an add or rename and starts its timeout.
	 */
	final void prepareRequest() {
		elapsedSeconds = 0;
		progressDialog = ProgressDialog.show(this, "", "Submitting, please wait...", true);
		progressDialog.setCancelable(false);
		// The timeout thread starts only if the dialog really shows.
		if (progressDialog.isShowing()) {
			new Thread(new SiteTimeoutTask(this)).start();
		}
	}

	/**
	 * Shows the delete dialog, or only changes its text while it already shows; the timeout starts
	 * with the dialog.
	 */
	final void showProgressDialog(String message) {
		if (deleteDialog != null && deleteDialog.isShowing()) {
			deleteDialog.setMessage(message);
			return;
		}
		// Reset only when a new dialog opens, so a message change keeps the running count.
		elapsedSeconds = 0;
		deleteDialog = ProgressDialog.show(this, "", message, true);
		deleteDialog.setCancelable(false);
		if (deleteDialog.isShowing()) {
			new Thread(new SiteDeleteTimeoutTask(this)).start();
		}
	}

	final void showSiteMenu() {
		menuLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * A selection shows the menu; rename needs a single position.
	 */
	final void disableEdit() {
		showSiteMenu();
		renameButton.setEnabled(false);
	}

	final void enableEdit() {
		showSiteMenu();
		renameButton.setEnabled(true);
	}

	/**
	 * 上传记录日志
	 */
	final void writeLog(String contents) {
		// Adds a row to the Log table with the time, the text, the user name and the platform;
		// Module, Room and Status are empty and the reply is not matched.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String username = app.getLoginUser().getName();
		String client = app.getPlatform();
		String[] names = { "Time", "Content", "Module", "UserName", "Client", "Room", "Status" };
		Object[] values = { formatter.format(new Date()), contents, "", username, client, "", "" };
		clientCore.lanClient.insert(clientCore.nextSequence(), "Log", names, values);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_set_site);
		app = (App) getApplication();
		// Scales the row height by screen width: 1080 pixels give 1080 * 114 / 720 = 171.
		ROW_HEIGHT = (int) (app.getScreenWidth() * 114.0 / 720);
		siteStore = new RoomDao(this);
		clientCore = app.getClient();
		// Set once here, not in onResume, so the listener is taken only when the screen is
		// created.
		clientCore.lanClient.setResponseListener(this);
		initViews();
		refreshSites();
	}

	@Override
	protected void onDestroy() {
		clientCore.lanClient.setResponseListener((ResponseListener) null);
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Add (1) and rename (2) use the same name dialog; onPrepareDialog tells them apart.
		case 1:
		case 2:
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
			ok.setOnClickListener(new SetSiteAddPositionClickListener(this, nameInput));
			no.setOnClickListener(new SetSiteDismissDialogClickListener(this));
			break;
		case 2:
			// Needs at least one selected position, because get(0) throws on an empty list; rename
			// always takes the first one.
			selectedSiteName = selectedHouses.get(0).getName();
			nameInput.setText(selectedSiteName);
			ok.setOnClickListener(new SetSiteRenamePositionClickListener(this, nameInput));
			no.setOnClickListener(new CancelSiteDialogListener(this));
			break;
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	public void onInsertResult(Object sender, long requestId, boolean result, String reason) {
		if (requestId == addRequestId) {
			// Only this screen's add request is used; log inserts use other ids.
			handler.obtainMessage(0, result).sendToTarget();
		}
	}

	@Override
	public void onUpdateResult(Object sender, long requestId, boolean result, String reason) {
		if (requestId == renameRequestId) {
			handler.obtainMessage(1, result).sendToTarget();
		}
	}

	@Override
	public void onDeleteResult(Object sender, long requestId, boolean result, String reason) {
		if (requestId == deleteRequestId) {
			// Set on every matching reply, success or failure, so the next position can go ahead.
			deleteFinished = true;
			// The last selected position closes the delete dialog and reloads the list.
			if (currentIndex == selectedHouses.size() - 1) {
				handler.obtainMessage(3, result).sendToTarget();
			}
		}
	}
}
