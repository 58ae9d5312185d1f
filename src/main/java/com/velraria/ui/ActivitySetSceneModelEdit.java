/*
 * Edits a scene's name and its list of devices. A rename goes through NameDialog and an update
 * tracked by updateId; on success onUpdateResult re-reads the scene from SceneDao, then posts the
 * result to SceneEditHandler. Device edits live in deviceList and are compared with
 * originalDevices only when the user leaves, by the head row or the back key. leave either exits
 * at once or shows a sync dialog and runs SceneSyncTask on a worker thread beside a timeout task.
 * The sync task and the reply callbacks share removeId, addId, addIndex and responded. exitPage
 * drops the LAN response listener before finishing.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.torvelin.appliance.DeviceDao;
import com.torvelin.appliance.RoomDao;
import com.torvelin.appliance.SceneDeviceDao;
import com.torvelin.appliance.SceneDao;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.model.Device2;
import com.torvelin.model.House;
import com.torvelin.model.Scene;
import com.torvelin.model.SceneDevice;
import smarthome.linxee.com.R;

/**
 * Edits a scene: its name at once, its devices when the screen is left (SceneSyncTask deletes
 * the removed ones and inserts the added ones, one request at a time).
 */
public class ActivitySetSceneModelEdit extends TrackedActivity implements View.OnClickListener, ResponseListener {

	private App app;
	ClientCore client;
	SceneDao sceneDao;
	private SceneDeviceDao sceneDeviceDao;
	private DeviceDao deviceDao;
	private RoomDao roomDao;
	Scene scene;
	TextView titleText, breadcrumb;
	private LinearLayout contentLayout;
	private NameDialog nameDialog;
	DevicePickerDialog devicePicker;
	String oldName, sceneName;
	/**
	 * Working list of SceneDevice items shown on screen and changed through the device picker.
	 */
	List deviceList = new ArrayList();
	/**
	 * Baseline loaded from SceneDeviceDao in onResume; leave compares deviceList against it.
	 */
	List originalDevices = new ArrayList();

	/**
	 * Ids of the rename update, the current delete and the current insert; -1 means none is
	 * pending, so no reply matches.
	 */
	long updateId = -1, removeId = -1, addId = -1;
	/**
	 * Position in deviceList of the insert in flight; compared with the last index to spot the
	 * final insert.
	 */
	int addIndex = -1;
	/**
	 * Set by a matching insert or delete reply, whether it succeeded or not.
	 */
	boolean responded = false;
	int elapsedSeconds = 0;
	ProgressDialog saveDialog, syncDialog;
	Handler handler = new SceneEditHandler(this);
	Thread worker;

	/**
	 * Adds a row to the Log table holding the current time, the text, the user name and the
	 * platform. Module, Room and Status are empty, and the reply is never matched, because the id
	 * is not stored.
	 */
	final void writeLog(String content) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String[] columns = { "Time", "Content", "Module", "UserName", "Client", "Room", "Status" };
		Object[] values = { format.format(new Date()), content, "", app.getLoginUser().getName(), app.getPlatform(), "", "" };
		client.lanClient.insert(client.nextSequence(), "Log", columns, values);
	}

	final void exitPage() {
		// Cleared first so no late reply reaches a finishing screen; the caller gets RESULT_OK
		// with the intent it sent.
		client.lanClient.setResponseListener((ResponseListener) null);
		setResult(RESULT_OK, getIntent());
		finish();
	}

	final void showSaveProgress() {
		// A dialog already showing is left alone, so only one timeout runs for it.
		if (saveDialog == null || !saveDialog.isShowing()) {
			elapsedSeconds = 0;
			saveDialog = ProgressDialog.show(this, "", "Modifying,please wait...", true);
			saveDialog.setCancelable(false);
			new Thread(new EditSaveTimeoutTask(this)).start();
		}
	}

	final void refreshSceneView() {
		titleText.setText(scene.getName());
		breadcrumb.setText("< " + scene.getName());
	}

	/**
	 * Rebuilds every row from deviceList. The room name is joined straight to the device name, so
	 * room "Hall" and device "Lamp" give "HallLamp". A device missing from the local store keeps
	 * no name. The row's tag holds its SceneDevice for DeviceDetailOpenListener.
	 */
	final void rebindDeviceList() {
		contentLayout.removeAllViews();
		for (Object item : deviceList) {
			SceneDevice sceneItem = (SceneDevice) item;
			SceneItemView itemView = new SceneItemView(this, null);
			Device2 device = deviceDao.getDevice(sceneItem.getDeviceId());
			if (device != null) {
				House room = roomDao.getHouse(device.getRoomId());
				itemView.setName(room != null ? room.getName() + device.getName() : device.getName());
			}
			// State 0 reads Close and anything else Open, the same rule the detail screen uses for
			// its switch.
			itemView.setDetail(sceneItem.getState() == 0 ? "Close" : "Open");
			itemView.setTag(sceneItem);
			itemView.setOnClickListener(new DeviceDetailOpenListener(this));
			contentLayout.addView(itemView);
		}
	}

	/**
	 * True when the working list holds the same devices as the list loaded.
	 */
	private boolean devicesUnchanged() {
		// Sizes are compared first; then each device ID in deviceList must appear somewhere in
		// originalDevices, in any order. So [A,B] against [B,A] counts as unchanged.
		if (deviceList.size() != originalDevices.size()) {
			return false;
		}
		for (Object o : deviceList) {
			boolean found = false;
			for (Object p : originalDevices) {
				found |= ((SceneDevice) o).getDeviceId() == ((SceneDevice) p).getDeviceId();
			}
			if (!found) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Leaves at once when the devices are unchanged, else after syncing them to the gateway.
	 */
	private void leave() {
		if (devicesUnchanged()) {
			exitPage();
			return;
		}
		// From here the sync dialog and its timeout cover the whole SceneSyncTask run.
		elapsedSeconds = 0;
		syncDialog = ProgressDialog.show(this, "", "Modifying,please wait...", true);
		syncDialog.setCancelable(false);
		new Thread(new EditSyncTimeoutTask(this)).start();
		// Kept in a field so the worker thread can be reached after it starts.
		worker = new Thread(new SceneSyncTask(this));
		worker.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_set_scenemodel_newadd);
		app = (App) getApplication();
		client = app.getClient();
		sceneDao = new SceneDao(this);
		sceneDeviceDao = new SceneDeviceDao(this);
		deviceDao = new DeviceDao(this);
		roomDao = new RoomDao(this);
		// Must be read before refreshSceneView below, which uses it.
		scene = (Scene) getIntent().getSerializableExtra("com.lenovo.bean.ser");

		breadcrumb = (TextView) findViewById(R.id.id_text_title);
		titleText = (TextView) findViewById(R.id.id_text_name);
		contentLayout = (LinearLayout) findViewById(R.id.id_lay_content);
		findViewById(R.id.id_layout_head).setOnClickListener(this);
		findViewById(R.id.id_layout_name).setOnClickListener(this);
		findViewById(R.id.id_lay_adddevice).setOnClickListener(this);
		refreshSceneView();
	}

	@Override
	protected void onResume() {
		client.lanClient.setResponseListener(this);
		// Re-read the devices (their actions may have changed in the detail screen) unless a
		// changed selection waits for its sync.
		if (devicesUnchanged()) {
			// Reloaded only when nothing is pending, so a changed selection is not overwritten on
			// return from the picker.
			originalDevices = sceneDeviceDao.getSceneDevices(scene.getId());
			// A separate copy, so edits to deviceList leave originalDevices unchanged as the
			// baseline.
			deviceList = new ArrayList(originalDevices);
			rebindDeviceList();
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_layout_head:
			leave();
			break;
		case R.id.id_layout_name:
			// Dialog 1 renames and dialog 3 picks devices; onCreateDialog builds each once and
			// onPrepareDialog sets it up again before every show.
			showDialog(1);
			break;
		case R.id.id_lay_adddevice:
			showDialog(3);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			leave();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:
			nameDialog = new NameDialog(this);
			return nameDialog;
		case 3:
			devicePicker = new DevicePickerDialog(this, scene.getId(), deviceList);
			// The picker can only be closed through its own buttons.
			devicePicker.setCancelable(false);
			return devicePicker;
		}
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 1:
			EditText editText = (EditText) nameDialog.findViewById(R.id.id_input_name);
			editText.setText(titleText.getText());
			// Keeps the name as it was before editing, next to the text placed in the field.
			oldName = titleText.getText().toString();
			((Button) nameDialog.findViewById(R.id.id_btn_ok)).setOnClickListener(new SceneRenameConfirmListener(this, editText));
			((Button) nameDialog.findViewById(R.id.id_btn_no)).setOnClickListener(new CancelDialogListener(this));
			break;
		case 3:
			((Button) devicePicker.findViewById(R.id.id_btn_ok)).setOnClickListener(new SceneRefreshClickListener(this));
			((Button) devicePicker.findViewById(R.id.id_btn_no)).setOnClickListener(new CloseDialogListener(this));
			break;
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	public void onInsertResult(Object sender, long id, boolean result, String reason) {
		if (id == addId) {
			responded = true;
			// Only the reply to the last insert posts message 3; earlier replies just set
			// responded. For three devices, only the insert at index 2 posts.
			if (addIndex == deviceList.size() - 1) {
				handler.obtainMessage(3, result).sendToTarget();
			}
		}
	}

	@Override
	public void onUpdateResult(Object sender, long id, boolean result, String reason) {
		if (id == updateId) {
			if (result) {
				// Re-read only on success; on failure the scene stays as it was.
				scene = sceneDao.getSceneById(scene.getId());
			}
			handler.obtainMessage(0, result).sendToTarget();
		}
	}

	@Override
	public void onDeleteResult(Object sender, long id, boolean result, String reason) {
		if (id == removeId) {
			// Delete replies post no message; they only set responded.
			responded = true;
		}
	}
}
