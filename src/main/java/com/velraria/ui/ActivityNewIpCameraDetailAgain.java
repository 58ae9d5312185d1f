/*
 * Collects an IP camera's UID, user name and password for a device already stored locally, whose
 * id arrives in the "devid" extra, and sends them to the gateway as one IPCameraDetail row.
 * onCreate loads the Device2 through DeviceDao, makes this activity the lanClient response
 * listener and builds the views. The UID can also come from a QR scan, which is returned to
 * onActivityResult. createCamera uses the fields that validateInputs stores, shows a blocking
 * progress dialog with a timer thread and sends the insert. onInsertResult turns the answer into a
 * handler message, and exitActivity drops the listener, sends the main activity home and finishes.
 */
package com.velraria.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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

import com.torvelin.appliance.DeviceDao;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.model.Device2;
import com.torvelin.model.LogLevel;
import com.torvelin.util.Logger;
import com.torvelin.util.NameValidator;
import com.torvelin.util.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import smarthome.linxee.com.R;

/**
 * 
 * 摄像头设备的第二次新增
 *		
 */
public class ActivityNewIpCameraDetailAgain extends TrackedActivity implements
		ResponseListener {
	private static String tag = "ActivityNewIpCameraDetail";
	private EditText uidEdit;
	private EditText usernameEdit;
	private EditText passwordEdit;
	private Button scanButton;
	private TextView titleView;

	/**
	 * Sequence number of the last IPCameraDetail insert, taken from clientCore.nextSequence in
	 * createCamera; onInsertResult logs its own id but does not compare it with this field.
	 */
	private long requestId = 1;
	private ClientCore clientCore = null;
	private App app = null;

	/**
	 * Set to 0 each time showCreateProgress opens the dialog, just before the timer runnable that
	 * is given this activity is started.
	 */
	int waitSeconds = 0;
	ProgressDialog progressDialog = null;
	/**
	 * Default width in pixels until onCreate reads the real width from App; initViews sizes the
	 * top bar from it.
	 */
	private int screenWidth = 720;
	
	private RelativeLayout topLayout;
	private int deviceId=0;
	/**
	 * Stays null when DeviceDao finds no device for deviceId; createCamera checks for that and
	 * leaves the screen instead of inserting.
	 */
	Device2 device=null;
	private Button okButton;
	private DeviceDao deviceDao;
	/**
	 * Trimmed input written by validateInputs and read by createCamera, so a submit has to
	 * validate before it creates.
	 */
	private String uid,username,password;

	private void initViews() {
		uidEdit = (EditText) findViewById(R.id.id_edit_uid);
		usernameEdit = (EditText) findViewById(R.id.id_edit_username);
		passwordEdit = (EditText) findViewById(R.id.id_edit_password);
		scanButton = (Button) findViewById(R.id.id_btn_erweima);
		scanButton.setOnClickListener(new NewIpCameraDetailAgainScanListener(
				this));
		titleView = (TextView) findViewById(R.id.id_text_title);
		// The title shows the device name, or an empty name when no device was found, followed by
		// the section label.
		titleView.setText((device != null ? device.getName() : "")+" > "+"Detailed information setting");
		titleView.setOnClickListener(new NewIpCameraDetailAgainBackListener(
				this));

		topLayout = (RelativeLayout) findViewById(R.id.layout_top);
		// The top bar height is 11/90 of the screen width with integer division: 720 px gives 7920
		// / 90 = 88 px, and 1080 px gives 132 px.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (screenWidth * 11) / 90);
		topLayout.setLayoutParams(param);
		
		okButton=(Button) findViewById(R.id.id_btn_ok);
		okButton.setOnClickListener(new NewIpCameraDetailAgainSubmitListener(this));
	}

	/**
	 * 记录事件日志
	 * 
	 * @param content
	 */
	final void logEvent(String content) {
		// Writes one Log row through lanClient under a fresh sequence number that is not stored in
		// requestId; Module, Room and Status are sent as empty strings.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = new Date();

		String user = app.getLoginUser().getName();
		String client = app.getPlatform();
		String[] columns = new String[] { "Time", "Content", "Module",
				"UserName", "Client", "Room", "Status" };
		Object[] values = new Object[] { simpleDateFormat.format(date),
				content, "", user, client, "", "" };
		clientCore.lanClient.insert(clientCore.nextSequence(), "Log", columns,
				values);

	}

	// 扫描二维码
	final void scanQrCode() {
		// An activity is looked up for the scan action before it is started. When none resolves, a
		// non-cancelable dialog offers installation or cancel, so startActivityForResult is never
		// called without a handler for the Intent.
		Intent openCameraIntent = new Intent("com.hisense.zxing.client.android.SCAN");

		PackageManager pm = getPackageManager();
		ResolveInfo handlePackage = pm.resolveActivity(openCameraIntent, 0);
		if (handlePackage == null) {
			AlertDialog.Builder startDialog = new AlertDialog.Builder(this);
			startDialog.setCancelable(false);
			startDialog.setTitle("Note!：");
			startDialog.setMessage("Two-dimension code shoot is not installed yet");
			startDialog.setPositiveButton("Installation",
					new NewIpCameraDetailAgainInstallListener(this));
			startDialog.setNegativeButton("Cancel",
					new NewIpCameraDetailAgainNoopListener(this));
			AlertDialog openStartDialog = startDialog.create();
			openStartDialog.show();
		} else {
			// Request code 1 is the one onActivityResult matches when it reads the scan result.
			startActivityForResult(openCameraIntent, 1);
		}
	}

	
	  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  super.onActivityResult(requestCode, resultCode, data); String text ;
	  // Only request code 1 is handled, and the result code is not checked. Any returned Intent
	  // whose extras hold a non-null "result" string replaces the UID text and shows a toast.
	  switch(requestCode) { case 1: if(data!=null) { Bundle bundle =
	  data.getExtras(); String result = bundle.getString("result") ;//得到新Activity 关闭后返回的数据
	  if(result!=null){ text = result; uidEdit.setText(text);
	  Toast.makeText(this, "Photographing succeeded!", Toast.LENGTH_SHORT).show();
	  }
	  } break; default: break; } }
	 

	// 判断是否已经填写完整
	final boolean validateInputs() {
		// Checks run in order and stop at the first failure, so only one toast appears. Empty
		// fields come first, then a UID shorter than 10 characters, then NameValidator's user name
		// and password rules. A 9-character UID fails at the length check even when every other
		// field is valid.
		boolean result = true;

		uid = uidEdit.getText().toString().trim();
		username = usernameEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();

		if (uid.length() == 0|| username.length() == 0||password.length()==0) {
			Toast.makeText(this, "The items with asterisk must be filled.",
					1000).show();
			result = false;
		} else {
			if (uid.length() < 10) {
				Toast.makeText(this, "UID is illegal.", 1000)
						.show();
				result = false;
			} else {
				if (NameValidator.isValidUserName(username) == false) {
					Toast.makeText(this, "Username is illegal.",
							1000).show();
					result = false;
				} else {
						if (NameValidator.isValidPassword(password) == false) {
							Toast.makeText(this, "密码须6-20位字母,数字,下划线",
									1000).show();
							result = false;
						}
					
				}
			}
		}
		return result;
	}

	// 展示添加进度
	private void showCreateProgress() {
		// waitSeconds is reset before the runnable starts on its own thread, and the dialog cannot
		// be cancelled by the user, so it stays up until code dismisses it.
		waitSeconds = 0;
		progressDialog = ProgressDialog.show(this, "Create IP camera",
				"Creating,please wait...", true);
		progressDialog.setCancelable(false);
		if (progressDialog.isShowing()) {
			NewIpCameraDetailAgainTimeoutRunnable willRunnable = new NewIpCameraDetailAgainTimeoutRunnable(
					this);
			Thread willThread = new Thread(willRunnable);
			willThread.start();
		}
	}

	// 添加
	final void createCamera() {
		// Without a device there is no DeviceID for the row, so the screen reports the error and
		// leaves through exitActivity.
		if(device==null) {
			Toast.makeText(this, "Addition abnormality occurred.", 1000).show();
			exitActivity();
			return;
		}
		if (NetworkUtil.isNetworkAvailable(this)) {
			showCreateProgress();
			if (progressDialog.isShowing()) {
				// requestId is taken before the insert is sent. Chanel is fixed at 1 and Host and
				// Port at 0, next to the device id and the validated UID, user name and password.
				requestId = clientCore.nextSequence();
				String[] columns = new String[] { "DeviceID","UID", "UserName", "Password","Chanel","Host","Port"};
				Object[] values = new Object[] { device.getId(),uid, username, password,1,0,0};
				clientCore.lanClient.insert(requestId, "IPCameraDetail",
						columns, values);
			}
		} else {
			Toast.makeText(this, "Network is unavailable.", 1000)
					.show();
		}
	}

	// 退出Activity
	final void exitActivity() {
		// The listener is cleared first so this activity stops receiving lanClient answers. The
		// main activity is then sent home and result code 0 is returned with the incoming Intent.
		clientCore.lanClient.setResponseListener(null);
		// 返回首页
		ActivityMain mainActivity = app.getMainActivity();
		mainActivity.returnHome();
		setResult(0, getIntent());
		finish();
	}

	@Override
	public void onInsertResult(Object sender, long requestId,
			boolean bSuccess, String error) {
		// Every insert answer passed to this listener is logged and posted to handler as what 1 on
		// success or 2 on failure; the request id is logged but not matched against requestId.
		Logger.log(LogLevel.INFO, tag, "OnRspInsert", "--"
				+ String.format("Create IP camera details： id = %d, result = %s, reason = %s",
						requestId, bSuccess, error));

		Message message = new Message();
		if (bSuccess) {
			message.what = 1;
		} else {
			message.what = 2;
		}
		handler.sendMessage(message);

	}

	@Override
	public void onUpdateResult(Object sender, long requestId,
			boolean bSuccess, String error) {

	}

	@Override
	public void onDeleteResult(Object sender, long requestId,
			boolean bSuccess, String error) {

	}

	/**
	 * Receives the what 1 and what 2 messages that onInsertResult posts.
	 */
	Handler handler = new NewIpCameraDetailAgainMessageHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_newipcamera_detail);
		// A missing "devid" key gives Bundle.getInt's default of 0.
		deviceId= getIntent().getExtras().getInt("devid");

		deviceDao = new DeviceDao(this);
		Device2 device = deviceDao.getDevice(deviceId);
		if (device!= null) {
			this.device = device;
		}
		app = (App) getApplication();
		clientCore = app.getClient();
		// This activity stays the lanClient response listener until exitActivity sets it to null.
		clientCore.lanClient.setResponseListener(this);
		screenWidth = app.getScreenWidth();

		// initViews runs last because it reads device for the title and screenWidth for the top
		// bar.
		initViews();
	}

	@Override
	protected void onDestroy() {
		// The lanClient listener is not cleared here; only exitActivity does that.
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled by exitActivity and false is returned; other keys go to the superclass.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 退出
			exitActivity();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
