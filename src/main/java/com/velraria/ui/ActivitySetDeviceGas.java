/*
 * Reads the device id from the "devid" extra, loads the device, its room name and its AlarmSetting
 * row, and sets the three switches from that row. Rename and room changes go through dialogs 1 and
 * 3, whose replies arrive in onUpdateResult as messages 0 and 1. Each switch tap goes through
 * sendAlarmSetting, which records alarmCode and alarmRequestId; the reply comes to onInsertResult
 * for a new row or onUpdateResult for an existing one, re-reads the row on success and posts
 * alarmCode to uiHandler.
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
 * Settings screen of one gas detector: rename it and move it to another room.
 * It also sets the alarm options, saved in the AlarmSetting table.
 * It registers as the response listener of the shared LAN client and sends results to the UI
 * through uiHandler, matched by request id.
 */
public class ActivitySetDeviceGas extends TrackedActivity implements
		View.OnClickListener, ResponseListener
{

	/* UI */
	TextView titleView, nameView, locationView;
	private RelativeLayout headLayout, nameLayout, houseLayout;
	/**
	 * Switches start at their layout state and are set from settings in loadDevice when a row
	 * exists.
	 */
	CompoundButton alarmSoundSwitch;
	CompoundButton alarmSmsSwitch;
	CompoundButton autoPowerOffSwitch;

	private NameDialog nameDialog;
	RoomSelectDialog roomPicker;

	private DeviceDao deviceManager = null;
	RoomDao dataLoader = null;

	Device2 device = null;
	int deviceId = -1;
	String location = null;
	String oldName;
	String newName;

	private App app = null;
	ClientCore appService = null;

	long nameRequestId = -1;
	long roomRequestId = -1;
	ProgressDialog progressDialog = null;
	/**
	 * Reset to 0 each time showProgress opens a new dialog, so the timeout thread counts from
	 * zero.
	 */
	int elapsedSeconds = 0;

	/**
	 * Null while the device has no AlarmSetting row; sendAlarmSetting then inserts instead of
	 * updating.
	 */
	AlarmSetting settings = null;
	/**
	 * Only one alarm request is tracked: a newer tap replaces this id, and a reply carrying the
	 * older id is then ignored.
	 */
	long alarmRequestId = -1;
	/**
	 * Message code posted with an alarm reply: onClick passes 4 for sound, 5 for SMS and 6 for
	 * auto power-off.
	 */
	int alarmCode = 0;

	private void initViews()
	{
		titleView = (TextView) findViewById(R.id.id_text_title);
		nameView = (TextView) findViewById(R.id.id_text_name);
		locationView = (TextView) findViewById(R.id.id_text_house);

		headLayout = (RelativeLayout) findViewById(R.id.id_layout_head);
		headLayout.setOnClickListener(this);

		nameLayout = (RelativeLayout) findViewById(R.id.id_layout_name);
		nameLayout.setOnClickListener(this);

		houseLayout = (RelativeLayout) findViewById(R.id.id_layout_house);
		houseLayout.setOnClickListener(this);

		alarmSoundSwitch = (CompoundButton) findViewById(R.id.id_toggle_alarmsound);
		alarmSoundSwitch.setOnClickListener(this);

		alarmSmsSwitch = (CompoundButton) findViewById(R.id.id_toggle_alarmsms);
		alarmSmsSwitch.setOnClickListener(this);

		autoPowerOffSwitch = (CompoundButton) findViewById(R.id.id_toggle_autopoweroff);
		autoPowerOffSwitch.setOnClickListener(this);
	}

	/**
	 * Writes one row to the "Log" table. The time is local time formatted as yyyy-MM-dd HH:mm:ss.
	 * Module, Room and Status are sent as empty strings.
	 */
	final void logOperation(String content)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String userName = app.getLoginUser().getName();
		String platform = app.getPlatform();
		String[] columns = { "Time", "Content", "Module", "UserName", "Client",
				"Room", "Status" };
		Object[] parameters = { format.format(new Date()), content, "",
				userName, platform, "", "" };
		// The reply to this insert reaches onInsertResult, which reacts only to alarmRequestId.
		appService.lanClient.insert(appService.nextSequence(), "Log", columns,
				parameters);
	}

	private void loadDevice()
	{
		// Ids below 1 load nothing, so device stays null and onCreateDialog returns null.
		if (deviceId >= 1)
		{
			deviceManager = new DeviceDao(this);
			device = deviceManager.getDevice(deviceId);
			dataLoader = new RoomDao(this);
			House house = dataLoader.getHouse(device.getRoomId());
			if (house != null)
			{
				location = house.getName();
			}
			titleView.setText(" < " + device.getName());
			nameView.setText(device.getName());
			locationView.setText(location);
			// Without a row the switches keep their layout state until the first tap adds one.
			settings = new AlarmSettingDao(this).findByDeviceId(deviceId);
			if (settings != null)
			{
				alarmSoundSwitch.setChecked(settings.isAlarmSoundEnabled());
				alarmSmsSwitch.setChecked(settings.isAlarmSmsEnabled());
				autoPowerOffSwitch.setChecked(settings.isAutoPowerOffEnabled());
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.l_activity_set_device_gas);

		// A missing "devid" key makes getInt return 0, which loadDevice treats as no device.
		deviceId = getIntent().getExtras().getInt("devid");
		app = (App) getApplication();
		appService = app.getClient();
		appService.lanClient.setResponseListener(this);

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
			text.setText(nameView.getText());
			oldName = nameView.getText().toString();
			Button btn = (Button) nameDialog.findViewById(R.id.id_btn_ok);
			btn.setOnClickListener(new GasNameConfirmListener(this, text));
			btn = (Button) nameDialog.findViewById(R.id.id_btn_no);
			btn.setOnClickListener(new GasNameCancelListener(this));
		}
			break;
		case 3:
		{
			Button btn = (Button) roomPicker.findViewById(R.id.id_btn_ok);
			btn.setOnClickListener(new GasRoomConfirmListener(this));
			btn = (Button) roomPicker.findViewById(R.id.id_btn_no);
			btn.setOnClickListener(new GasRoomCancelListener(this));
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
			// The picker starts at the device's room id as loaded when the dialog is first built;
			// later showings reuse this instance.
			roomPicker = new RoomSelectDialog(this, device.getRoomId());
			// The room dialog can only be closed through its own buttons.
			roomPicker.setCancelable(false);
			dialog = roomPicker;
			break;
		}
		return dialog;
	}

	@Override
	public void finish()
	{
		// Both the header click and the Back key end in finish, so removing the listener here
		// covers every exit these handlers take.
		appService.lanClient.setResponseListener(null);
		super.finish();
	}

	@Override
	protected void onResume()
	{
		appService.lanClient.setResponseListener(this);
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back returns RESULT_CANCELED with the starting intent, while the header returns
			// RESULT_OK.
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
		case R.id.id_toggle_alarmsound:
			// Each switch passes its AlarmSetting column and the message code used for its reply.
			sendAlarmSetting(alarmSoundSwitch, "AlarmSound", 4);
			break;
		case R.id.id_toggle_alarmsms:
			sendAlarmSetting(alarmSmsSwitch, "AlarmSms", 5);
			break;
		case R.id.id_toggle_autopoweroff:
			sendAlarmSetting(autoPowerOffSwitch, "AutoPowerOff", 6);
			break;
		}
	}

	/**
	 * Opens a non-cancelable progress dialog only when none is showing and starts the timeout
	 * thread.
	 */
	final void showProgress()
	{
		if (progressDialog == null || !progressDialog.isShowing())
		{
			elapsedSeconds = 0;
			progressDialog = ProgressDialog.show(this, "",
					"Modifying,please wait...", true);
			progressDialog.setCancelable(false);
			if (progressDialog.isShowing())
			{
				new Thread(new GasTimeoutRunnable(this)).start();
			}
		}
	}

	/**
	 * Sends one alarm option of this device. The switch keeps its stored value until the gateway
	 * confirms the change; the device's row is added with the first option set.
	 */
	private void sendAlarmSetting(CompoundButton toggle, String column, int code)
	{
		// CompoundButton has already toggled itself when onClick runs, so enabled is the requested
		// state; e.g. switching sound on reads true, flips the switch back to off and sends 1 for
		// AlarmSound.
		boolean enabled = toggle.isChecked();
		toggle.setChecked(!enabled);
		showProgress();
		alarmCode = code;
		// A new id is taken per tap, so only the reply to the latest tap is matched.
		alarmRequestId = appService.nextSequence();
		if (settings != null)
		{
			// Changes only the tapped column of the row whose DeviceID matches.
			appService.lanClient.update(alarmRequestId, "AlarmSetting",
					new String[] { column }, new Object[] { enabled ? 1 : 0 },
					new String[] { "DeviceID" }, new Object[] { deviceId });
		}
		else
		{
			// The new row holds only DeviceID and the tapped column.
			appService.lanClient.insert(alarmRequestId, "AlarmSetting",
					new String[] { "DeviceID", column },
					new Object[] { deviceId, enabled ? 1 : 0 });
		}
	}

	@Override
	public void onInsertResult(Object sender, long id, boolean result,
			String reason)
	{
		if (id == alarmRequestId)
		{
			if (result)
			{
				// Reading the new row back makes later taps send updates rather than further
				// inserts.
				settings = new AlarmSettingDao(this).findByDeviceId(deviceId);
			}
			uiHandler.obtainMessage(alarmCode, result).sendToTarget();
		}
	}

	/**
	 * Responses with other ids are ignored. The device is reloaded only on success.
	 */
	@Override
	public void onUpdateResult(Object sender, long id, boolean result,
			String reason)
	{
		if (id == nameRequestId || id == roomRequestId)
		{
			if (result)
			{
				device = deviceManager.getDevice(deviceId);
			}
			uiHandler.obtainMessage(id == nameRequestId ? 0 : 1, result)
					.sendToTarget();
		}
		// Tested on its own after the name and room ids, since an alarm change on an existing row
		// replies as an update.
		if (id == alarmRequestId)
		{
			if (result)
			{
				// Re-reading keeps settings in step with the stored row, so the next tap builds on
				// the confirmed values.
				settings = new AlarmSettingDao(this).findByDeviceId(deviceId);
			}
			uiHandler.obtainMessage(alarmCode, result).sendToTarget();
		}
	}

	@Override
	public void onDeleteResult(Object sender, long id, boolean result,
			String reason)
	{
	}

	/**
	 * Field initialisers run before the constructor body, so uiHandler exists before onCreate even
	 * though it is declared last.
	 */
	GasHandler uiHandler = new GasHandler(this);
}
