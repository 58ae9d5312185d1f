/*
 * Second step of adding an IP camera: collects UID, user name and password for the camera named in
 * the "Name" extra and inserts an IPCameraDetail row tied to that device's id. onCreate keeps the
 * device from DeviceDao.getLatestDevice only when its name equals the extra, and createCamera
 * refuses to insert without it. The UID may be filled from a QR scanner started with request code
 * 1 and read back in onActivityResult. The activity is the shared LAN client's response listener
 * from onCreate until exitActivity. onInsertResult posts message 1 on success and 2 on failure to
 * the handler.
 */
package com.velraria.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.torvelin.appliance.DeviceDao;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.model.Device2;
import com.torvelin.model.LogLevel;
import com.torvelin.util.Logger;
import com.torvelin.util.NameValidator;
import com.torvelin.util.NetworkUtil;
import smarthome.linxee.com.R;

public class ActivityNewIpCameraDetail extends TrackedActivity implements
		ResponseListener {

	private static String tag = "ActivityNewIpCameraDetail";
	/**
	 * Set from the "Name" extra in onCreate before initViews puts it into the title.
	 */
	String cameraName = "";
	private String uid;
	private String username;
	private String password;
	private EditText uidEdit;
	private EditText usernameEdit, passwordEdit;

	private Button okButton;
	private long requestId = 1;
	private Button scanButton;
	private RelativeLayout topLayout;
	private TextView titleView;
	private DeviceDao cameraDao;
	/**
	 * Stays null unless the latest device's name matches cameraName; createCamera then exits
	 * instead of inserting.
	 */
	private Device2 existingCamera = null;
	private ClientCore clientCore = null;

	private App app = null;

	int waitSeconds = 0;
	ProgressDialog progressDialog = null;
	private int screenHeight = 720;

	Handler handler = new NewIpCameraDetailMessageHandler(this);

	private void initViews() {

		this.uidEdit = (EditText) findViewById(R.id.id_edit_uid);
		this.usernameEdit = (EditText) findViewById(R.id.id_edit_username);
		this.passwordEdit = (EditText) findViewById(R.id.id_edit_password);

		this.scanButton = (Button) findViewById(R.id.id_btn_erweima);
		this.scanButton.setOnClickListener(new NewIpCameraDetailScanClickListener(this));
		
		this.titleView = (TextView) findViewById(R.id.id_text_title);
		// A missing extra would make cameraName null, which string concatenation renders as
		// "null".
		this.titleView.setText(cameraName + " > Detailed information setting");
		this.titleView.setOnClickListener(new NewIpCameraDetailBackListener(this));
		
		this.topLayout = (RelativeLayout) findViewById(R.id.layout_top);
		// 11/90 of the screen height in integer math, e.g. 1280*11/90 = 156 pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, this.screenHeight * 11 / 90);
		this.topLayout.setLayoutParams(params);
		this.okButton = (Button) findViewById(R.id.id_btn_ok);
		this.okButton.setOnClickListener(new NewIpCameraDetailSubmitListener(this));
	}

	/**
	 * Same Log row as in ActivityNewIpCamera; it needs a logged-in user from App.
	 */
	final void logEvent(String content) {

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date();
		String time = formatter.format(curDate);
		String user = this.app.getLoginUser().getName();
		String client = this.app.getPlatform();
		String[] cols = { "Time", "Content", "Module", "UserName", "Client", "Room", "Status" };
		Object[] vals = { time, content, "", user, client, "", "" };
		this.clientCore.lanClient.insert(this.clientCore.nextSequence(), "Log", cols, vals);
	}

	final void scanQrCode() {

		Intent intent = new Intent("com.hisense.zxing.client.android.SCAN");
		// resolveActivity returns null when no installed activity handles the scan action, and the
		// user then gets an install prompt instead of the scanner.
		if (this.getPackageManager().resolveActivity(intent, 0) == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(false);
			builder.setTitle("Reminder:");
			builder.setMessage("Two-dimension code shoot is not installed yet.");

			builder.setPositiveButton("Installation",
					new NewIpCameraDetailInstallListener(this));
			builder.setNegativeButton("Cancel",
					new NewIpCameraDetailNoopListener(this));

			builder.create().show();

		} else {
			// Request code 1 is the case onActivityResult matches to read the scanned UID.
			startActivityForResult(intent, 1);
		}
	}

	
	final boolean validateInputs() {
		
		boolean validated = false;
		this.uid = this.uidEdit.getText().toString().trim();
		this.username = this.usernameEdit.getText().toString().trim();
		// Passwords are trimmed too, so leading or trailing spaces never reach the validator or
		// the insert.
		this.password = this.passwordEdit.getText().toString().trim();

		// Checks run in order and stop at the first failure, so an empty field always wins over a
		// short UID. For example, a 6-character UID with a blank password reports the asterisk
		// message.
		if (this.uid.length() == 0 || this.username.length() == 0 || this.password.length() == 0) {
			Toast.makeText(this, "The items with asterisk must be filled",
					1000).show();
		} else if (this.uid.length() < 10) {
			Toast.makeText(this, "UID is illegal", 1000).show();
		} else if (!NameValidator.isValidUserName(this.username)) {
			Toast.makeText(this, "The user name is illegal.", 1000).show();
		} else if (!NameValidator.isValidPassword(this.password)) {
			Toast.makeText(this,
					"The password must be 6-20 letters, digits, underscores",
					1000).show();
		} else {
			validated = true;
		}
		return validated;
	}

	private void showCreateProgress() {

		// Reset so the timeout runnable counts this attempt from zero.
		this.waitSeconds = 0;
		this.progressDialog = ProgressDialog.show(this, "Create IP camera",
				"Creating,please wait...", true);
		this.progressDialog.setCancelable(false);
		if (this.progressDialog.isShowing()) {
			final Thread worker = new Thread(
					new NewIpCameraDetailTimeoutRunnable(this));
			worker.start();
		}
	}

	final void createCamera() {
		
		// Without the matched device there is no DeviceID to link, so the screen closes after the
		// toast.
		if (this.existingCamera == null) {
			Toast.makeText(this, "Addition abnormality occurred.", 1000).show();
			this.exitActivity();
			return;
		}
		if (NetworkUtil.isNetworkAvailable(this)) {
			this.showCreateProgress();
			// The insert goes out only while the dialog shows, so its timeout runnable is already
			// running.
			if (this.progressDialog.isShowing()) {
				this.requestId = this.clientCore.nextSequence();
				String[] cols = new String[] { "DeviceID", "UID", "UserName", "Password", "Chanel", "Host", "Port" };
				// Values pair by position with the seven columns: the device id, the entered UID,
				// user name and password, Chanel 1, Host 0 and Port 0.
				Object[] vals = new Object[] { this.existingCamera.getId(), this.uid, this.username, this.password, 1, 0, 0 };
				this.clientCore.lanClient.insert(this.requestId, "IPCameraDetail", cols, vals);
			}
		} else {
			Toast.makeText(this, "Network is unavailable.", 1000).show();
		}
	}

	final void exitActivity() {
		
		// The client is shared through App, so clearing the listener stops responses reaching this
		// activity after it finishes.
		this.clientCore.lanClient.setResponseListener((ResponseListener) null);
		this.finish();
	}

	@Override
	public void onInsertResult(Object sender, long requestId, boolean result, String reason) {

		Logger
				.log(
						LogLevel.INFO,
						tag,
						"OnRspInsert",
						"--"
								+ String
										.format(
												"新建网络摄像机详细： id = %d, result = %s, reason = %s",
												requestId, result, reason));

		// Unlike ActivityNewIpCamera, both outcomes reach the handler: 1 for success, 2 for
		// failure. requestId is only logged.
		Message msg = new Message();
		if (result){
			msg.what = 1;
		}else {
			msg.what = 2;
		}
		handler.sendMessage(msg);
	}

	/**
	 * No updates or deletes are sent from here, so these callbacks are empty.
	 */
	@Override
	public void onUpdateResult(Object sender, long requestId, boolean result, String reason) {

	}

	@Override
	public void onDeleteResult(Object sender, long requestId, boolean result, String reason) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.l_activity_newipcamera_detail);

		// Requires the launching intent to carry extras; getExtras returns null otherwise, and the
		// next line throws.
		Bundle extras = this.getIntent().getExtras();
		this.cameraName = extras.getString("Name");

		this.cameraDao = new DeviceDao(this);
		Device2 cam = this.cameraDao.getLatestDevice();
		// The name check links the detail row only to a device carrying the name from the extra.
		if (cam != null && cam.getName().equals(this.cameraName)) {
			this.existingCamera = cam;
		}
		this.app = (App) this.getApplication();
		this.clientCore = this.app.getClient();
		// Registered before any insert can be sent; exitActivity clears it.
		this.clientCore.lanClient.setResponseListener(this);
		this.screenHeight = this.app.getScreenHeight();
		this.initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back returns false after exitActivity; other keys use default handling.
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.exitActivity();
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so any returned intent with a non-null "result" string
		// replaces the UID field.
		switch (requestCode) {
		case 1: {
			// 照相返回成功
			if (data != null) {
				if (data.getExtras().getString("result") != null) {
					this.uidEdit.setText(data.getExtras().getString("result"));
					Toast.makeText(this, "Photographing succeeded!",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
			break;
		default:
		}

	}
}
