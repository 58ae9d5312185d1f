/*
 * Edits five settings of one camera device: its name and room, and the user name, password and UID
 * stored for the camera. onCreate reads the "devid" extra, creates the DAOs, binds the six rows to
 * onClick and fills every text through loadDevice. Each row opens a dialog by id, and
 * onPrepareDialog binds its buttons to listener objects built with this activity. A UID can also
 * arrive from a scanner: startUidScan launches it with request code 1, and onActivityResult keeps
 * the result in scannedUid and reopens dialog 4. Replies are matched in onUpdateResult against the
 * five request id fields.
 */
package com.velraria.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.torvelin.appliance.CameraStore;
import com.torvelin.appliance.DeviceDao;
import com.torvelin.appliance.RoomDao;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.model.CameraDevice;
import com.torvelin.model.Device2;
import com.torvelin.model.House;
import smarthome.linxee.com.R;

/**
 * Settings of an IP camera: its name and room (the Device row), and the camera's user name,
 * password and UID (its IPCameraDetail row). Update results go to handler.
 */
public class ActivitySetDeviceIpCamera extends TrackedActivity implements View.OnClickListener,
		ResponseListener {

	private App app;
	ClientCore client;
	RoomDao dataLoader;
	private DeviceDao deviceDao;
	Device2 device;
	int deviceId;
	String roomName, label, inputValue;
	/**
	 * A UID from the scanner waiting for the next preparation of dialog 4, which shows it once and
	 * clears it.
	 */
	private String scannedUid;

	TextView nameView, breadcrumbView, roomView, cameraNameView, cameraPasswordView, cameraUidView;
	private NameDialog nameDialog;
	RoomSelectDialog roomSelector;

	/**
	 * All start at -1; onUpdateResult maps a matching reply to message 0 for name, 1 room, 2 user
	 * name, 4 password and 5 UID, and drops every other id.
	 */
	long nameRequestId = -1, roomRequestId = -1, uidRequestId = -1, userNameRequestId = -1, passwordRequestId = -1;
	ProgressDialog progressDialog;
	/**
	 * Set to 0 by showProgress each time it opens a new progress dialog.
	 */
	int waitSeconds = 0;
	/**
	 * Created at construction, so it exists before any reply can be posted.
	 */
	Handler handler = new CameraSettingHandler(this);

	final void showProgress() {
		// Acts only when no dialog is showing; a call while busy keeps the dialog and the count as
		// they are.
		if (progressDialog == null || !progressDialog.isShowing()) {
			waitSeconds = 0;
			progressDialog = ProgressDialog.show(this, "", "Modifying,please wait...", true);
			progressDialog.setCancelable(false);
			if (progressDialog.isShowing()) {
				new Thread(new IpCameraCountdownRunnable(this)).start();
			}
		}
	}

	/**
	 * Inserts one "Log" row: local time as yyyy-MM-dd HH:mm:ss, the content, the login user's name
	 * and the platform, with Module, Room and Status empty; onInsertResult ignores the reply.
	 */
	final void saveOperationLog(String content) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String[] columns = { "Time", "Content", "Module", "UserName", "Client", "Room", "Status" };
		Object[] parameters = { format.format(new Date()), content, "", app.getLoginUser().getName(), app.getPlatform(), "", "" };
		client.lanClient.insert(client.nextSequence(), "Log", columns, parameters);
	}

	final void startUidScan() {
		Intent intent = new Intent("com.hisense.zxing.client.android.SCAN");
		// A null resolveActivity means no installed app handles the scan action, so a
		// non-cancelable prompt replaces the scan; otherwise the scan starts with request code 1,
		// the code onActivityResult checks.
		if (getPackageManager().resolveActivity(intent, 0) == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(false);
			builder.setTitle("Reminder:");
			builder.setMessage("Two-dimension code shoot is not installed yet.");
			builder.setPositiveButton("Installation", new ZXingInstallListener(this));
			builder.setNegativeButton("Cancel", new IpCameraNoOpDialogListener(this));
			builder.create().show();
		} else {
			startActivityForResult(intent, 1);
		}
	}

	private void loadDevice() {
		// Runs once from onCreate, after the DAOs and views exist, and expects getDevice to return
		// a row for deviceId.
		device = deviceDao.getDevice(deviceId);
		label = device.getName();
		House room = dataLoader.getHouse(device.getRoomId());
		// A room id without a House row leaves roomName null.
		roomName = room != null ? room.getName() : null;
		breadcrumbView.setText(" < " + device.getName());
		nameView.setText(device.getName());
		roomView.setText(roomName);
		// Camera fields come from CameraStore by the same device id; with no row the three camera
		// texts keep their layout values.
		CameraDevice camera = new CameraStore(this).findByDeviceId(deviceId);
		if (camera != null) {
			cameraNameView.setText(camera.getUser());
			cameraPasswordView.setText(camera.getPassword());
			cameraUidView.setText(camera.getUid());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_set_device_ipcamera);
		// getExtras() must not be null; a missing "devid" makes getInt return 0.
		deviceId = getIntent().getExtras().getInt("devid");
		app = (App) getApplication();
		client = app.getClient();
		deviceDao = new DeviceDao(this);
		dataLoader = new RoomDao(this);

		breadcrumbView = (TextView) findViewById(R.id.id_text_title);
		nameView = (TextView) findViewById(R.id.id_text_name);
		roomView = (TextView) findViewById(R.id.id_text_house);
		cameraNameView = (TextView) findViewById(R.id.id_text_camera_name);
		cameraPasswordView = (TextView) findViewById(R.id.id_text_camera_password);
		cameraUidView = (TextView) findViewById(R.id.id_text_camera_uid);
		// All six rows share onClick, which picks the dialog by view id.
		int[] rows = { R.id.id_layout_head, R.id.id_layout_name, R.id.id_layout_house, R.id.id_layout_camera_uid,
				R.id.id_layout_camera_name, R.id.id_layout_camera_password };
		for (int row : rows) {
			findViewById(row).setOnClickListener(this);
		}
		loadDevice();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_layout_head:
			// Finishes without setResult, so the caller gets RESULT_CANCELED unless a result was
			// set earlier.
			finish();
			break;
		case R.id.id_layout_name:
			showDialog(1);
			break;
		case R.id.id_layout_house:
			showDialog(3);
			break;
		case R.id.id_layout_camera_uid:
			showDialog(4);
			break;
		case R.id.id_layout_camera_name:
			showDialog(5);
			break;
		case R.id.id_layout_camera_password:
			showDialog(6);
			break;
		}
	}

	/**
	 * 1 name, 3 room, 4 UID (with a rescan button), 5 camera user name, 6 camera password.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:
			nameDialog = new NameDialog(this);
			return nameDialog;
		case 3:
			roomSelector = new RoomSelectDialog(this, device.getRoomId());
			roomSelector.setCancelable(false);
			return roomSelector;
		case 4:
		case 5:
		case 6:
			// Dialogs 4, 5 and 6 share one layout but are separate Dialog objects, since
			// showDialog keeps one per id; only dialog 4 shows the id_btn_erweima button, bound to
			// IpCameraUidScanListener in onPrepareDialog.
			Dialog inputDialog = new Dialog(this, R.style.DialogAddRoom);
			inputDialog.setContentView(R.layout.l_dialog_camera_input);
			inputDialog.findViewById(R.id.id_btn_erweima).setVisibility(id == 4 ? View.VISIBLE : View.GONE);
			return inputDialog;
		}
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 1: {
			EditText text = (EditText) nameDialog.findViewById(R.id.id_input_name);
			// The text starts from the shown name; each showing gets new button listeners, the OK
			// one holding this EditText.
			text.setText(nameView.getText());
			((Button) nameDialog.findViewById(R.id.id_btn_ok)).setOnClickListener(new IpCameraNameSaveListener(this, text));
			((Button) nameDialog.findViewById(R.id.id_btn_no)).setOnClickListener(new IpCameraNameCancelListener(this));
			break;
		}
		case 3:
			((Button) roomSelector.findViewById(R.id.id_btn_ok)).setOnClickListener(new IpCameraRoomSaveListener(this));
			((Button) roomSelector.findViewById(R.id.id_btn_no)).setOnClickListener(new IpCameraRoomCancelListener(this));
			break;
		case 4: {
			EditText text = (EditText) dialog.findViewById(R.id.id_input_name);
			// A pending scan result wins over the shown UID and is cleared at once, so a later
			// opening shows the UID text again.
			text.setText(scannedUid != null ? scannedUid : cameraUidView.getText());
			scannedUid = null;
			((Button) dialog.findViewById(R.id.id_btn_ok)).setOnClickListener(new IpCameraUidSaveListener(this, text));
			((Button) dialog.findViewById(R.id.id_btn_no)).setOnClickListener(new IpCameraUidCancelListener(this));
			((Button) dialog.findViewById(R.id.id_btn_erweima)).setOnClickListener(new IpCameraUidScanListener(this));
			break;
		}
		case 5: {
			EditText text = (EditText) dialog.findViewById(R.id.id_input_name);
			// Dialogs 5 and 6 start from the shown user name and password texts.
			text.setText(cameraNameView.getText());
			((Button) dialog.findViewById(R.id.id_btn_ok)).setOnClickListener(new IpCameraUsernameSaveListener(this, text));
			((Button) dialog.findViewById(R.id.id_btn_no)).setOnClickListener(new IpCameraUsernameCancelListener(this));
			break;
		}
		case 6: {
			EditText text = (EditText) dialog.findViewById(R.id.id_input_name);
			text.setText(cameraPasswordView.getText());
			((Button) dialog.findViewById(R.id.id_btn_ok)).setOnClickListener(new IpCameraPasswordSaveListener(this, text));
			((Button) dialog.findViewById(R.id.id_btn_no)).setOnClickListener(new IpCameraPasswordCancelListener(this));
			break;
		}
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A scanned UID is offered in the UID dialog, saved with its OK.
		if (requestCode == 1 && data != null && data.getExtras().getString("result") != null) {
			scannedUid = data.getExtras().getString("result");
			// Dialog 4 is prepared again, so the scanned value replaces the text even if the
			// dialog was created before.
			showDialog(4);
		}
	}

	@Override
	public void onInsertResult(Object sender, long id, boolean result, String reason) {
	}

	@Override
	public void onUpdateResult(Object sender, long id, boolean result, String reason) {
		int what;
		if (id == nameRequestId) {
			what = 0;
		} else if (id == roomRequestId) {
			what = 1;
		} else if (id == userNameRequestId) {
			what = 2;
		} else if (id == passwordRequestId) {
			what = 4;
		} else if (id == uidRequestId) {
			what = 5;
		} else {
			return;
		}
		// Only name and room change the Device row, so only what 0 or 1 rereads device. Example: a
		// successful password reply gives what 4, skips the reload and posts message 4 with
		// Boolean.TRUE.
		if (result && what < 2) {
			device = deviceDao.getDevice(deviceId);
		}
		handler.obtainMessage(what, result).sendToTarget();
	}

	@Override
	public void onDeleteResult(Object sender, long id, boolean result, String reason) {
	}

	@Override
	protected void onResume() {
		// onResume follows onCreate, so this single registration also covers the first showing;
		// each return to the front takes the listener back.
		client.lanClient.setResponseListener(this);
		super.onResume();
	}

	@Override
	public void finish() {
		// Cleared before super.finish so later replies no longer reach this screen.
		client.lanClient.setResponseListener(null);
		super.finish();
	}
}
