/*
 * Hosts the main tabbed screen and handles gateway events. onCreate wires the five tabs and
 * registers this activity for security and device events on the WAN client and for connection
 * state on the client core. It then opens the home tab, warns when there is no network and
 * optionally runs a silent update check. Gateway callbacks never touch views directly: onAlarm,
 * onDeviceAdded and onStateChanged post to their handlers, and onAlarmCleared uses runOnUiThread.
 * Alarm dialogs use the device id as their dialog id and look the device up in alarmRecords, while
 * ids -3 to -6 are the exit, alarm-password, logout and no-network dialogs.
 */
package com.velraria.ui;

import android.app.ActivityGroup;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvelin.appliance.DeviceDao;
import com.torvelin.client.ClientCore;
import com.torvelin.client.Updater;
import com.torvelin.gateway.protocol.client.listener.DeviceListener;
import com.torvelin.gateway.protocol.event.listener.SecurityListener;
import com.torvelin.model.Device2;
import com.torvelin.net.ConnectionState;
import com.torvelin.net.StateListener;
import com.torvelin.util.AppConstants;
import com.torvelin.util.NetworkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import smarthome.linxee.com.R;

/**
 * 主界面：顶部五个标签（首页、情景、电器、环境、设置），下面嵌入所选页面；处理安防报警、
 * 新设备提示、连接状态、退出和软件更新。
 */
public class ActivityMain extends ActivityGroup implements SecurityListener, DeviceListener, StateListener {

	App app = null;
	ClientCore service = null;

	View homeTab, sceneTab, electricalTab, surroundingsTab, setTab;
	View currentTab;
	ViewGroup contentContainer;
	ViewGroup.LayoutParams contentLayoutParams;
	Intent contentIntent;
	View contentView;

	/** 报警记录，每条 {"device": Device2}，对话框 id 为设备 id */
	List<Map<String, Object>> alarmRecords = new CopyOnWriteArrayList<Map<String, Object>>();
	Device2 pendingDevice;
	int pendingAction;
	MediaPlayer mediaPlayer;
	int disconnectCount = 0;
	ProgressDialog downloadDialog;
	Updater updater;

	Handler mainHandler = new DeviceEventHandler(this);
	private Handler alarmHandler = new AlarmHandler(this);
	private Handler foundHandler = new DeviceFoundHandler(this);
	private Handler stateHandler = new MainConnectionStateHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_main);
		app = (App) getApplication();
		app.setMainActivity(this);
		service = app.getClient();

		homeTab = findViewById(R.id.id_tab_home);
		sceneTab = findViewById(R.id.id_tab_scene);
		electricalTab = findViewById(R.id.id_tab_dianqi);
		surroundingsTab = findViewById(R.id.id_tab_huanjing);
		setTab = findViewById(R.id.id_tab_set);
		homeTab.setOnClickListener(new HomeTabListener(this));
		sceneTab.setOnClickListener(new SceneTabListener(this));
		electricalTab.setOnClickListener(new ElectricalTabListener(this));
		surroundingsTab.setOnClickListener(new SurroundingsTabListener(this));
		setTab.setOnClickListener(new SetTabListener(this));
		findViewById(R.id.id_btn_exit).setOnClickListener(new ShowDialogListener(this));
		contentContainer = (ViewGroup) findViewById(R.id.id_lay_content);
		contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		// 网关的报警、新设备、连接状态和平台命令
		service.wanClient.addSecurityListener(this);
		service.wanClient.addDeviceListener((DeviceListener) this);
		// These registrations are undone in two places: onDestroy removes only the two WAN
		// listeners, while cleanUp also clears the core's state listener and the app's
		// main-activity reference.
		service.setListener(this);
		service.wanClient.setCommandCallback(new CommandCallbackImpl(this));

		// currentTab starts as homeTab, then returnHome clicks the home tab so its listener runs
		// as if the user had tapped it.
		currentTab = homeTab;
		returnHome();

		if (!NetworkUtil.isNetworkAvailable(this))
			showDialog(-6);

		// 自动更新：静默检查，已是最新版本时不提示
		updater = new Updater(this, new UpdateCallbackImpl(this));
		// Auto-update counts as on when the key was never stored; only then is the app flag
		// enabled and the check started.
		SharedPreferences prefs = getSharedPreferences(AppConstants.PREFS_NAME, 0);
		if (prefs.getBoolean(AppConstants.AUTO_UPDATE_KEY, true)) {
			app.setEnabled(true);
			updater.check();
		}
	}

	/**
	 * 回到首页标签。
	 */
	void returnHome() {
		homeTab.performClick();
	}

	/**
	 * 播放报警声音；loop 非 0 时循环播放，直到布防或撤防。
	 */
	void playAlarm(int loop) {
		// Stops any running player first, so at most one alarm sound plays at a time.
		stopAlarm();
		// MediaPlayer.create returns null when the default alarm sound cannot be opened, and then
		// nothing plays.
		mediaPlayer = MediaPlayer.create(this, Settings.System.DEFAULT_ALARM_ALERT_URI);
		if (mediaPlayer != null) {
			mediaPlayer.setLooping(loop != 0);
			mediaPlayer.setOnCompletionListener(new AlarmSoundCompletionListener(this));
			mediaPlayer.start();
		}
	}

	void stopAlarm() {
		// Does nothing when no player exists; nulling the field after release keeps a second call
		// from touching a released player.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * 退出或重新登录前：停止报警声音，注销本界面的监听。
	 */
	void cleanUp() {
		stopAlarm();
		service.wanClient.removeSecurityListener(this);
		service.wanClient.removeDeviceListener((DeviceListener) this);
		service.setListener(null);
		app.setMainActivity(null);
	}

	/**
	 * Linear scan that returns the first record with a matching device id, or null; if one device
	 * has several records, the first one wins.
	 */
	private Device2 findAlarmDevice(int id) {
		for (Map<String, Object> record : alarmRecords) {
			Device2 d = (Device2) record.get("device");
			if (d.getId() == id)
				return d;
		}
		return null;
	}

	/**
	 * 网关只报设备 id，名称和类型从本地数据库读取。
	 */
	private Device2 loadDevice(Device2 device) {
		// If the local database has no row for the id, the gateway's own object is returned
		// unchanged.
		Device2 stored = new DeviceDao(this).getDevice(device.getId());
		return stored != null ? stored : device;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case -3:
			dialog = new ExitDialog(this);
			break;
		case -4:
			dialog = new PasswordDialog(this);
			break;
		case -5:
			dialog = new LogoutDialog(this);
			break;
		case -6:
			dialog = new NoNetworkDialog(this);
			break;
		// Without a matching alarm record the method returns null, so an unknown id produces no
		// dialog.
		default:
			// 报警对话框，id 为报警设备的 id
			if (findAlarmDevice(id) != null) {
				dialog = new DeviceAlarmDialog(this);
				// Not cancelable, so the user has to choose arm, disarm or close.
				dialog.setCancelable(false);
			}
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Runs before every show, so listeners are reattached and an alarm title reflects the
		// device currently in alarmRecords.
		switch (id) {
		case -3:
			((Button) dialog.findViewById(R.id.id_btn_ok)).setOnClickListener(new QuitListener(this));
			((Button) dialog.findViewById(R.id.id_btn_logout)).setOnClickListener(new RestartAppListener(this));
			((Button) dialog.findViewById(R.id.id_btn_no)).setOnClickListener(new DismissDialogIdListener(this, -3));
			break;
		case -4:
			((TextView) dialog.findViewById(R.id.id_text_title)).setText("Alarm password");
			EditText password = (EditText) dialog.findViewById(R.id.id_input_name);
			((Button) dialog.findViewById(R.id.id_btn_ok)).setOnClickListener(new PasswordCheckListener(this, password));
			((Button) dialog.findViewById(R.id.id_btn_no)).setOnClickListener(new CancelPasswordListener(this));
			break;
		case -5:
			((Button) dialog.findViewById(R.id.id_btn_ok)).setOnClickListener(new LogoutListener(this));
			((Button) dialog.findViewById(R.id.id_btn_no)).setOnClickListener(new LogoutDialogDismissListener(this));
			break;
		case -6:
			((TextView) dialog.findViewById(R.id.id_text_title)).setText("No network");
			((TextView) dialog.findViewById(R.id.id_txt_alarmcontent)).setText("The network is unavailable. Quit?");
			((Button) dialog.findViewById(R.id.id_btn_ok)).setOnClickListener(new QuitListener(this));
			((Button) dialog.findViewById(R.id.id_btn_no)).setOnClickListener(new NoNetworkDialogDismissListener(this));
			break;
		default:
			// If the record was removed after the dialog was created, the lookup gives null and
			// the buttons are left as they were.
			Device2 device = findAlarmDevice(id);
			if (device != null) {
				((TextView) dialog.findViewById(R.id.id_text_title)).setText(device.getName() + " alarm!");
				((Button) dialog.findViewById(R.id.id_btn_arm)).setOnClickListener(new DeviceArmListener(this, device));
				((Button) dialog.findViewById(R.id.id_btn_disarm)).setOnClickListener(new DeviceDisarmListener(this, device));
				((Button) dialog.findViewById(R.id.id_btn_no)).setOnClickListener(new DismissDialogListener(this, id));
			}
			break;
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键：询问是否注销
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back opens the logout dialog instead of finishing the activity.
			showDialog(-5);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Removes the WAN listeners so gateway callbacks stop reaching a destroyed activity.
		service.wanClient.removeSecurityListener(this);
		service.wanClient.removeDeviceListener((DeviceListener) this);
		super.onDestroy();
	}

	@Override
	public void onAlarm(Device2 device) {
		// The record is stored before the message is posted, so a dialog shown for that id can
		// find the device. For example, an alarm from device 12 adds a record for 12 and posts
		// what=12 with obj TRUE and arg1 1.
		Device2 d = loadDevice(device);
		Map<String, Object> record = new HashMap<String, Object>();
		record.put("device", d);
		alarmRecords.add(record);
		Message msg = new Message();
		msg.what = d.getId();
		msg.obj = Boolean.TRUE;
		msg.arg1 = 1;
		alarmHandler.sendMessage(msg);
	}

	@Override
	public void onArmStateChanged(Device2 device) {
	}

	@Override
	public void onAlarmCleared(final Device2 device) {
		runOnUiThread(new Runnable() {
			public void run() {
				// Removes every record for the device, because each repeated alarm adds one.
				// CopyOnWriteArrayList iterates over a snapshot, so removing inside the loop is
				// allowed.
				for (Map<String, Object> record : alarmRecords) {
					if (((Device2) record.get("device")).getId() == device.getId())
						alarmRecords.remove(record);
				}
				// Dropping the cached dialog makes a later alarm for the same id build a fresh
				// one; the sound stops only after the last alarm is cleared.
				removeDialog(device.getId());
				if (alarmRecords.isEmpty())
					stopAlarm();
			}
		});
	}

	@Override
	public void onDeviceAdded(Device2 device) {
		Message msg = new Message();
		// The name and type are resolved from the local database before posting, so the handler
		// receives the stored device.
		msg.obj = loadDevice(device);
		foundHandler.sendMessage(msg);
	}

	@Override
	public void onDeviceStateChanged(Device2 device) {
	}

	@Override
	public void onDeviceRemoved(Device2 device) {
	}

	@Override
	public void onStateChanged(Object param, ConnectionState state) {
		// Connection state changes are passed to stateHandler as msg.obj rather than handled on
		// the calling thread.
		Message msg = new Message();
		msg.obj = state;
		stateHandler.sendMessage(msg);
	}
}
