/*
 * Shows the settings of one device, chosen by the "devid" extra: its name and room come from the
 * local DAOs, and its rows open a rename dialog, a room picker dialog or the schedule screen. The
 * dialogs are built once in onCreateDialog, and onPrepareDialog gives their buttons fresh
 * listeners each time they are shown. The screen registers itself as the LAN client's response
 * listener on create and on resume, and clears it in finish. Update responses are matched against
 * renameRequestId or houseRequestId. On success the device is reloaded, and the outcome goes to
 * handler as message 0 or 1.
 */
package com.velraria.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.torvelin.appliance.DeviceDao;
import com.torvelin.appliance.RoomDao;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.model.Device2;
import com.torvelin.model.House;

import smarthome.linxee.com.R;

public class ActivitySetDeviceOutlet extends TrackedActivity implements
		View.OnClickListener, ResponseListener
{

	/* UI */
	TextView titleText, nameText, houseText;
	private RelativeLayout headLayout, nameLayout, iconLayout, houseLayout,
			scheduleLayout;

	/**
	 * Created once by onCreateDialog(1) and reused by onPrepareDialog after that, so it stays null
	 * until the name dialog is first requested.
	 */
	private NameDialog nameDialog;
	RoomSelectDialog houseDialog;

	private DeviceDao deviceManager = null;
	RoomDao houseManager = null;

	Device2 device = null;
	/**
	 * Stays -1 until onCreate reads the "devid" extra, and loadDevice loads anything only when it
	 * is at least 1.
	 */
	int deviceId = -1;
	/**
	 * Stays null when no room matches the device's room id. In that case loadDevice writes null
	 * into houseText, which clears the default room text.
	 */
	String houseName = null;
	/**
	 * Taken from nameText in onPrepareDialog, so it holds the name as it was before the user edits
	 * the field.
	 */
	String oldName;
	String deviceName;

	private App app = null;
	ClientCore service = null;

	private void initViews()
	{
		titleText = (TextView) findViewById(R.id.id_text_title);

		nameText = (TextView) findViewById(R.id.id_text_name);
		houseText = (TextView) findViewById(R.id.id_text_house);
		// Placeholder room text, which is replaced by loadDevice and stays only when deviceId is
		// below 1.
		houseText.setText("Drawing Room");

		headLayout = (RelativeLayout) findViewById(R.id.id_layout_head);
		headLayout.setOnClickListener(this);

		nameLayout = (RelativeLayout) findViewById(R.id.id_layout_name);
		nameLayout.setOnClickListener(this);

		iconLayout = (RelativeLayout) findViewById(R.id.id_layout_icon);
		iconLayout.setOnClickListener(this);

		houseLayout = (RelativeLayout) findViewById(R.id.id_layout_house);
		houseLayout.setOnClickListener(this);

		scheduleLayout = (RelativeLayout) findViewById(R.id.id_layout_schedule);
		scheduleLayout.setOnClickListener(this);
	}
	/**
	 * Writes one row to the "Log" table through the LAN client, using a new sequence number. The
	 * row holds the current time formatted to the second, the given content, the logged-in user's
	 * name and the platform, and Module, Room and Status are sent as empty strings. The columns
	 * and parameters arrays are paired by position, so they must change together.
	 */
	final void logOperation(String content)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		
		String userName = app.getLoginUser().getName();
		String client = app.getPlatform();
		String[] columns = { "Time", "Content", "Module", "UserName", "Client",
				"Room", "Status" };
		Object[] parameters = { format.format(date), content, "", userName,
				client, "", "" };
		service.lanClient.insert(service.nextSequence(), "Log", columns,
				parameters);
	}
	private void loadDevice()
	{
		// Ids below 1 leave the views at their initial text and device at null, and a null device
		// also makes onCreateDialog return null.
		if (deviceId >= 1)
		{
			deviceManager = new DeviceDao(this);
			device = deviceManager.getDevice(deviceId);
			/* 读取房间名称 */
			houseManager = new RoomDao(this);
			House house = houseManager.getHouse(device.getRoomId());
			if (house != null)
			{
				houseName = house.getName();
			}
			
			String titile;
			if (houseName != null)
			{
				titile = " < " + device.getName();
			}
			else
			{
				titile = " < " + device.getName();
			}
			titleText.setText(titile);

			nameText.setText(device.getName());
			/* 设置房间名称 */
			houseText.setText(houseName);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.l_activity_set_device_outlet);

		// getExtras() is dereferenced directly, so the starting intent must carry extras that
		// include "devid".
		deviceId = getIntent().getExtras().getInt("devid");
		app = (App) getApplication();
		service = app.getClient();
		// Registered here and again in onResume, because screens opened from here, such as the
		// schedule screen, register themselves as the listener too.
		service.lanClient.setResponseListener(this);

		// initViews must run before loadDevice, which writes into titleText, nameText and
		// houseText.
		initViews();
		loadDevice();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		// Runs every time a dialog is shown. For id 1 the input is refilled from nameText and new
		// ok/cancel listeners are attached. For id 3 only the buttons are rewired. The ids match
		// the ones onClick passes to showDialog.
		switch (id)
		{
		case 1:
		{
			EditText text = (EditText) nameDialog
					.findViewById(R.id.id_input_name);
			text.setText(nameText.getText());
			oldName = nameText.getText().toString();
			Button btn = (Button) nameDialog.findViewById(R.id.id_btn_ok);
			btn.setOnClickListener(new OutletNameConfirmListener(this, text));

			btn = (Button) nameDialog.findViewById(R.id.id_btn_no);
			btn.setOnClickListener(new OutletNameCancelListener(this));
		}
			break;
		case 3:
		{
			Button okBtn = (Button) houseDialog.findViewById(R.id.id_btn_ok);
			okBtn.setOnClickListener(new OutletRoomConfirmListener(this));
			okBtn = (Button) houseDialog.findViewById(R.id.id_btn_no);
			okBtn.setOnClickListener(new OutletRoomCancelListener(this));
		}
			break;
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// With no loaded device there is no room id to preselect, so no dialog is created for any
		// id.
		if (device == null)
		{
			return null;
		}

		Dialog dialog = null;
		switch (id)
		{
		case 1:
			// / 1:名称设置
			nameDialog = new NameDialog(this);
			dialog = nameDialog;
			break;
		case 3:
			houseDialog = new RoomSelectDialog(
					this,
					device.getRoomId());
			// Makes the room picker closable only through its own ok and cancel buttons.
			houseDialog.setCancelable(false);
			dialog = houseDialog;
			break;
		}
		return dialog;
	}

	@Override
	public void finish()
	{
		// Stops the client from calling back into this screen once it is closed, before the screen below resumes.
		service.lanClient.setResponseListener(null);
		super.finish();
	}

	@Override
	protected void onResume()
	{
		service.lanClient.setResponseListener(this);
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back finishes with RESULT_CANCELED, while tapping the head row in onClick finishes with
		// RESULT_OK. Both return the starting intent.
		boolean ret = true;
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
		case R.id.id_layout_schedule:
		{
			Intent intent = new Intent();
			intent.setClass(this, ActivitySetDeviceSchedule.class);

			Bundle bundle = new Bundle();
			// Uses the key "deviceID", which is the key ActivitySetDeviceSchedule reads in its
			// onCreate.
			bundle.putInt("deviceID", deviceId);
			intent.putExtras(bundle);
			startActivity(intent);
		}
			break;
		}
	}

	/**
	 * Sequence ids of the rename and room updates, which onUpdateResult compares against. Both are
	 * -1 until a request id is assigned.
	 */
	long renameRequestId = -1;
	long houseRequestId = -1;
	ProgressDialog progressDialog = null;
	/**
	 * Reset to 0 each time startModify opens a new dialog.
	 */
	int waitSeconds = 0;

	/**
	 * Opens a new non-cancelable progress dialog only when none is showing, and resets
	 * waitSeconds. The timeout thread starts only if the dialog really appeared.
	 */
	final void startModify()
	{
		if (progressDialog == null || !progressDialog.isShowing())
		{
			waitSeconds = 0;
			progressDialog = ProgressDialog.show(this, "",
					"Modifying,please wait...", true);
			progressDialog.setCancelable(false);
			if (progressDialog.isShowing())
			{
				new Thread(new OutletTimeoutRunnable(this)).start();
			}
		}
	}

	@Override
	public void onInsertResult(Object sender, long id, boolean result,
			String reason)
	{
	}

	@Override
	public void onUpdateResult(Object sender, long id, boolean result,
			String reason)
	{

		System.out.println(String.format(
				"请求更新结果： id = %d, result = %s, reason = %s", id, result, reason));

		// Responses with any other id are ignored. A successful match reloads device from the DAO,
		// and then handler gets message 0 for a rename or 1 for a room change, with the boolean
		// result as its object.
		if (id == renameRequestId)
		{
			if (result)
			{
				device = deviceManager.getDevice(deviceId);
			}
			handler.obtainMessage(0, result).sendToTarget();
		}
		else if (id == houseRequestId)
		{
			if (result)
			{
				device = deviceManager.getDevice(deviceId);
			}
			handler.obtainMessage(1, result).sendToTarget();
		}
	}

	@Override
	public void onDeleteResult(Object sender, long id, boolean result,
			String reason)
	{
	}

	/**
	 * Created together with this screen, and receives messages 0 and 1 from onUpdateResult.
	 */
	OutletHandler handler = new OutletHandler(
			this);
}
