/*
 * Loads one door contact by the "devid" extra, shows its name and room, and mirrors its
 * AlarmSetting row in a sound switch and an SMS switch. Renaming and moving go through dialogs 1
 * and 3. Each switch tap sends one AlarmSetting column over the shared LAN client, as an insert
 * when no row is known yet and as an update otherwise. Responses reach onInsertResult and
 * onUpdateResult only while this activity is the client's response listener. They are matched
 * against stored request ids, local data is re-read on success, and a code and the result are
 * posted to handler.
 */
package com.velraria.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.CompoundButton;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.torvelin.appliance.DeviceDao;
import com.torvelin.appliance.RoomDao;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.model.Device2;
import com.torvelin.model.House;
import com.torvelin.appliance.AlarmSettingDao;
import com.torvelin.model.AlarmSetting;

import smarthome.linxee.com.R;

/**
 * Settings screen of one door contact: rename it and move it to another room.
 * It also sets the alarm options, saved in the AlarmSetting table.
 * It registers as the response listener of the shared LAN client and sends results to the UI
 * through handler, matched by request id.
 */
public class ActivitySetDeviceMenci extends TrackedActivity implements
		View.OnClickListener, ResponseListener
{

	/* UI */
	TextView titleText, nameText, houseText;
	private RelativeLayout headLayout, nameLayout, houseLayout;
	/**
	 * Each switch shows the stored option; sendAlarmSetting sets it back right after a tap, until
	 * the change is confirmed.
	 */
	CompoundButton soundToggle;
	CompoundButton smsToggle;

	private NameDialog nameDialog;
	RoomSelectDialog houseDialog;

	private DeviceDao deviceManager = null;
	RoomDao houseManager = null;

	Device2 device = null;
	int deviceId = -1;
	String houseName = null;
	/**
	 * Name shown when the rename dialog was prepared, kept for the confirm listener.
	 */
	String oldName;
	String newName;

	private App app = null;
	ClientCore service = null;

	/**
	 * Both start at -1 and are only compared with update response ids.
	 */
	long nameRequestId = -1;
	long houseRequestId = -1;
	ProgressDialog progressDialog = null;
	int waitSeconds = 0;

	/**
	 * This device's alarm options, or null when none exist; null makes the next switch tap insert
	 * a row instead of updating one.
	 */
	AlarmSetting alarmSetting = null;
	long alarmRequestId = -1;
	/**
	 * Handler code of the latest alarm request: 4 for sound, 5 for SMS. Only one alarm request id
	 * and code are held at a time.
	 */
	int alarmCode = 0;

	private void initViews()
	{
		titleText = (TextView) findViewById(R.id.id_text_title);
		nameText = (TextView) findViewById(R.id.id_text_name);
		houseText = (TextView) findViewById(R.id.id_text_house);

		headLayout = (RelativeLayout) findViewById(R.id.id_layout_head);
		headLayout.setOnClickListener(this);

		nameLayout = (RelativeLayout) findViewById(R.id.id_layout_name);
		nameLayout.setOnClickListener(this);

		houseLayout = (RelativeLayout) findViewById(R.id.id_layout_house);
		houseLayout.setOnClickListener(this);

		soundToggle = (CompoundButton) findViewById(R.id.id_toggle_alarmsound);
		soundToggle.setOnClickListener(this);

		smsToggle = (CompoundButton) findViewById(R.id.id_toggle_alarmsms);
		smsToggle.setOnClickListener(this);
	}

	/**
	 * Writes one row to the "Log" table. The time is local time formatted as yyyy-MM-dd HH:mm:ss.
	 * Module, Room and Status are sent as empty strings.
	 */
	final void logOperation(String content)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Needs a logged-in user on the App, whose name is written to the row.
		String userName = app.getLoginUser().getName();
		String platform = app.getPlatform();
		String[] columns = { "Time", "Content", "Module", "UserName", "Client",
				"Room", "Status" };
		Object[] parameters = { format.format(new Date()), content, "",
				userName, platform, "", "" };
		service.lanClient.insert(service.nextSequence(), "Log", columns,
				parameters);
	}

	private void loadDevice()
	{
		// Ids below 1 load nothing, so device stays null and onCreateDialog returns null.
		if (deviceId >= 1)
		{
			deviceManager = new DeviceDao(this);
			device = deviceManager.getDevice(deviceId);
			houseManager = new RoomDao(this);
			// Without a matching House, houseName stays null and the room text shows empty.
			House house = houseManager.getHouse(device.getRoomId());
			if (house != null)
			{
				houseName = house.getName();
			}
			titleText.setText(" < " + device.getName());
			nameText.setText(device.getName());
			houseText.setText(houseName);
			// The switches are set only when a row exists; otherwise they keep the layout's
			// initial state.
			alarmSetting = new AlarmSettingDao(this).findByDeviceId(deviceId);
			if (alarmSetting != null)
			{
				soundToggle.setChecked(alarmSetting.isAlarmSoundEnabled());
				smsToggle.setChecked(alarmSetting.isAlarmSmsEnabled());
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.l_activity_set_device_menci);

		// getExtras() must not be null; a missing "devid" reads as 0, which loadDevice skips.
		deviceId = getIntent().getExtras().getInt("devid");
		app = (App) getApplication();
		service = app.getClient();
		service.lanClient.setResponseListener(this);

		initViews();
		loadDevice();
	}

	/**
	 * Runs before every showing, so the text and button listeners are rebound each time.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		switch (id)
		{
		case 1:
		{
			EditText text = (EditText) nameDialog
					.findViewById(R.id.id_input_name);
			text.setText(nameText.getText());
			// Remembers the name shown before editing for the confirm listener.
			oldName = nameText.getText().toString();
			Button btn = (Button) nameDialog.findViewById(R.id.id_btn_ok);
			btn.setOnClickListener(new MenciRenameClickListener(this, text));
			btn = (Button) nameDialog.findViewById(R.id.id_btn_no);
			btn.setOnClickListener(new MenciNameCancelListener(this));
		}
			break;
		case 3:
		{
			Button btn = (Button) houseDialog.findViewById(R.id.id_btn_ok);
			btn.setOnClickListener(new MenciRoomConfirmListener(this));
			btn = (Button) houseDialog.findViewById(R.id.id_btn_no);
			btn.setOnClickListener(new MenciRoomCancelListener(this));
		}
			break;
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		if (device == null)
		{
			return null;
		}

		Dialog dialog = null;
		switch (id)
		{
		case 1:
			nameDialog = new NameDialog(this);
			dialog = nameDialog;
			break;
		case 3:
			// Given the device's current room id.
			houseDialog = new RoomSelectDialog(this, device.getRoomId());
			// The room dialog can only be closed through its own buttons.
			houseDialog.setCancelable(false);
			dialog = houseDialog;
			break;
		}
		return dialog;
	}

	@Override
	public void finish()
	{
		// Removed before finishing so the shared client stops calling back into this screen.
		service.lanClient.setResponseListener(null);
		super.finish();
	}

	@Override
	protected void onResume()
	{
		// Registered again on each resume so responses come back here after another screen has
		// been in front.
		service.lanClient.setResponseListener(this);
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret = true;
		// Back consumes the key and closes with RESULT_CANCELED; the title bar closes with
		// RESULT_OK.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			setResult(Activity.RESULT_CANCELED, getIntent());
			finish();
		}
		else
		{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.id_layout_head:
			setResult(Activity.RESULT_OK, getIntent());
			finish();
			break;
		case R.id.id_layout_name:
			showDialog(1);
			break;
		case R.id.id_layout_house:
			showDialog(3);
			break;
		// A CompoundButton has already toggled when its click listener runs, so isChecked in
		// sendAlarmSetting is the value the user asked for.
		case R.id.id_toggle_alarmsound:
			sendAlarmSetting(soundToggle, "AlarmSound", 4);
			break;
		case R.id.id_toggle_alarmsms:
			sendAlarmSetting(smsToggle, "AlarmSms", 5);
			break;
		}
	}

	/**
	 * Opens a non-cancelable progress dialog only when none is showing and starts the timeout
	 * thread.
	 */
	final void startModify()
	{
		// Does nothing while a dialog is showing, so repeated taps start no extra timeout thread.
		if (progressDialog == null || !progressDialog.isShowing())
		{
			waitSeconds = 0;
			progressDialog = ProgressDialog.show(this, "",
					"Modifying,please wait...", true);
			progressDialog.setCancelable(false);
			if (progressDialog.isShowing())
			{
				new Thread(new MenciTimeoutRunnable(this)).start();
			}
		}
	}

	/**
	 * Sends one alarm option of this device. The switch keeps its stored value until the gateway
	 * confirms the change; the device's row is added with the first option set.
	 */
	private void sendAlarmSetting(CompoundButton toggle, String column, int code)
	{
		// Example: the sound switch was off and the user taps it, so isChecked is true. The switch
		// is set back to off, and 1 is sent for AlarmSound with code 4.
		boolean enabled = toggle.isChecked();
		toggle.setChecked(!enabled);
		startModify();
		alarmCode = code;
		alarmRequestId = service.nextSequence();
		// The first option ever set inserts a row holding only DeviceID and that column.
		// onInsertResult then loads the row, so later taps update it.
		if (alarmSetting != null)
		{
			service.lanClient.update(alarmRequestId, "AlarmSetting",
					new String[] { column }, new Object[] { enabled ? 1 : 0 },
					new String[] { "DeviceID" }, new Object[] { deviceId });
		}
		else
		{
			service.lanClient.insert(alarmRequestId, "AlarmSetting",
					new String[] { "DeviceID", column },
					new Object[] { deviceId, enabled ? 1 : 0 });
		}
	}

	@Override
	public void onInsertResult(Object sender, long id, boolean result,
			String reason)
	{
		// Inserts with any other id are ignored; a match re-reads the row on success and posts
		// alarmCode.
		if (id == alarmRequestId)
		{
			if (result)
			{
				alarmSetting = new AlarmSettingDao(this).findByDeviceId(deviceId);
			}
			handler.obtainMessage(alarmCode, result).sendToTarget();
		}
	}

	/**
	 * Responses with other ids are ignored. The device is reloaded only on success.
	 */
	@Override
	public void onUpdateResult(Object sender, long id, boolean result,
			String reason)
	{
		// Name maps to code 0 and room to code 1; the device is re-read only when the update
		// succeeded.
		if (id == nameRequestId || id == houseRequestId)
		{
			if (result)
			{
				device = deviceManager.getDevice(deviceId);
			}
			handler.obtainMessage(id == nameRequestId ? 0 : 1, result)
					.sendToTarget();
		}
		// Checked separately from the name and room ids; on success the AlarmSetting row is
		// re-read so the switches' stored state is current.
		if (id == alarmRequestId)
		{
			if (result)
			{
				alarmSetting = new AlarmSettingDao(this).findByDeviceId(deviceId);
			}
			handler.obtainMessage(alarmCode, result).sendToTarget();
		}
	}

	@Override
	public void onDeleteResult(Object sender, long id, boolean result,
			String reason)
	{
	}

	/**
	 * Each message carries the code in what and the boxed result in obj.
	 */
	MenciHandler handler = new MenciHandler(this);
}
