/*
 * Loads one LED device by the "devid" extra from local DAOs, shows its name, room, icon and on and
 * off delays, and opens a numbered dialog for each setting the user taps. Each setting has its own
 * request-id field, starting at -1, which onUpdateResult compares with the id of every update
 * response. On a match it re-reads the device and LedDetail when the update succeeded and posts a
 * code with the result to handler. Responses only arrive while this activity is the shared
 * client's response listener, so onCreate and onResume register it and finish removes it. A
 * non-cancelable progress dialog with a timeout thread covers each wait.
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
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.torvelin.appliance.DeviceDao;
import com.torvelin.appliance.RoomDao;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.model.Device2;
import com.torvelin.model.House;
import com.torvelin.appliance.LedManager;
import com.torvelin.model.LedDetail;

import smarthome.linxee.com.R;

/**
 * Settings screen of one LED bulb: rename it and move it to another room.
 * It also changes its icon and its on and off delays (LEDDetail).
 * It registers as the response listener of the shared LAN client and sends results to the UI
 * through handler, matched by request id.
 */
public class ActivitySetDeviceLed extends TrackedActivity implements
		View.OnClickListener, ResponseListener
{

	/* UI */
	TextView breadcrumbView, nameView, roomView;
	private RelativeLayout headLayout, nameLayout, houseLayout;
	TextView openDelayView, closeDelayView;
	private ImageView iconView;
	private RelativeLayout iconLayout, openDelayLayout, closeDelayLayout;

	/**
	 * Created once per id by onCreateDialog and kept here so onPrepareDialog can find their
	 * buttons each time they are shown.
	 */
	private NameDialog nameDialog;
	RoomSelectDialog roomPicker;

	private DeviceDao deviceManager = null;
	RoomDao dataLoader = null;

	/**
	 * Re-read from DeviceDao after every successful update, so it holds the stored state rather
	 * than what a dialog typed.
	 */
	Device2 device = null;
	int deviceId = -1;
	String roomName = null;
	/**
	 * Name shown when the rename dialog was last prepared, kept for the confirm listener.
	 */
	String label;
	String newName;

	private App app = null;
	ClientCore dataService = null;

	/**
	 * All request ids start at -1 and are only compared with response ids in onUpdateResult.
	 */
	long nameRequestId = -1;
	long roomRequestId = -1;
	ProgressDialog progressDialog = null;
	/**
	 * Seconds waited for the current response; set back to 0 whenever showProgressDialog opens a
	 * new dialog.
	 */
	int elapsedSeconds = 0;
	long iconRequestId = -1;
	long openDelayRequestId = -1;
	long closeDelayRequestId = -1;
	IconChangeDialog iconPicker;
	DelayPickerDialog openDelayPicker, closeDelayPicker;
	/**
	 * Delay settings of this LED; null when LedManager has none, and then both delay pickers start
	 * at 0.
	 */
	LedDetail ledDetail = null;

	private void initViews()
	{
		breadcrumbView = (TextView) findViewById(R.id.id_text_title);
		nameView = (TextView) findViewById(R.id.id_text_name);
		roomView = (TextView) findViewById(R.id.id_text_house);

		headLayout = (RelativeLayout) findViewById(R.id.id_layout_head);
		headLayout.setOnClickListener(this);

		nameLayout = (RelativeLayout) findViewById(R.id.id_layout_name);
		nameLayout.setOnClickListener(this);

		houseLayout = (RelativeLayout) findViewById(R.id.id_layout_house);
		houseLayout.setOnClickListener(this);

		iconView = (ImageView) findViewById(R.id.id_image_icon);
		iconLayout = (RelativeLayout) findViewById(R.id.id_layout_icon);
		iconLayout.setOnClickListener(this);

		openDelayView = (TextView) findViewById(R.id.id_text_opendelay);
		openDelayLayout = (RelativeLayout) findViewById(R.id.id_layout_opendelay);
		openDelayLayout.setOnClickListener(this);

		closeDelayView = (TextView) findViewById(R.id.id_text_closedelay);
		closeDelayLayout = (RelativeLayout) findViewById(R.id.id_layout_closedelay);
		closeDelayLayout.setOnClickListener(this);

		findViewById(R.id.id_layout_theme).setOnClickListener(this);
	}

	/**
	 * Writes one row to the "Log" table. The time is local time formatted as yyyy-MM-dd HH:mm:ss.
	 * Module, Room and Status are sent as empty strings.
	 */
	final void saveOperationLog(String content)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String userName = app.getLoginUser().getName();
		String platform = app.getPlatform();
		String[] columns = { "Time", "Content", "Module", "UserName", "Client",
				"Room", "Status" };
		Object[] parameters = { format.format(new Date()), content, "",
				userName, platform, "", "" };
		// The log insert takes a fresh sequence number that no field keeps, so it is not tracked
		// by this screen.
		dataService.lanClient.insert(dataService.nextSequence(), "Log", columns,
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
			// Without a matching House, roomName stays null and the room text shows empty.
			House house = dataLoader.getHouse(device.getRoomId());
			if (house != null)
			{
				roomName = house.getName();
			}
			breadcrumbView.setText(" < " + device.getName());
			nameView.setText(device.getName());
			roomView.setText(roomName);
			updateIcon(device.getIconPath());
			// Read after the device; when present its delays show in seconds, e.g. an open delay
			// of 3 shows "3s", and when absent the delay texts keep their layout values.
			ledDetail = new LedManager(this).findDetail(deviceId);
			if (ledDetail != null)
			{
				openDelayView.setText(ledDetail.getOpenDelay() + "s");
				closeDelayView.setText(ledDetail.getCloseDelay() + "s");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.l_activity_set_device_led);

		// getExtras() must not be null; a missing "devid" key reads as 0, which loadDevice skips.
		deviceId = getIntent().getExtras().getInt("devid");
		app = (App) getApplication();
		dataService = app.getClient();
		// Registered before loadDevice so responses to requests sent from this screen reach
		// onUpdateResult.
		dataService.lanClient.setResponseListener(this);

		initViews();
		loadDevice();
	}

	/**
	 * Runs before every showing, so the text and button listeners are rebound each time.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		// Dialog ids are 1 name, 2 icon, 3 room, 5 open delay and 6 close delay; they differ from
		// the message codes posted in onUpdateResult.
		switch (id)
		{
		case 1:
		{
			EditText text = (EditText) nameDialog
					.findViewById(R.id.id_input_name);
			// Fills the input with the name now shown and remembers it in label before the user
			// edits it.
			text.setText(nameView.getText());
			label = nameView.getText().toString();
			Button btn = (Button) nameDialog.findViewById(R.id.id_btn_ok);
			btn.setOnClickListener(new LedRenameClickListener(this, text));
			btn = (Button) nameDialog.findViewById(R.id.id_btn_no);
			btn.setOnClickListener(new LedNameDialogCancelListener(this));
		}
			break;
		case 3:
		{
			Button btn = (Button) roomPicker.findViewById(R.id.id_btn_ok);
			btn.setOnClickListener(new LedRoomConfirmListener(this));
			btn = (Button) roomPicker.findViewById(R.id.id_btn_no);
			btn.setOnClickListener(new LedRoomCancelListener(this));
		}
			break;
		case 2:
		{
			Button btn = (Button) iconPicker.findViewById(R.id.id_btn_ok);
			btn.setOnClickListener(new LedIconConfirmListener(this));
			btn = (Button) iconPicker.findViewById(R.id.id_btn_no);
			btn.setOnClickListener(new LedIconCancelListener(this));
		}
			break;
		case 5:
		{
			Button btn = (Button) openDelayPicker.findViewById(R.id.id_btn_ok);
			btn.setOnClickListener(new LedOpenDelayConfirmListener(this));
			btn = (Button) openDelayPicker.findViewById(R.id.id_btn_no);
			btn.setOnClickListener(new LedOpenDelayCancelListener(this));
		}
			break;
		case 6:
		{
			Button btn = (Button) closeDelayPicker.findViewById(R.id.id_btn_ok);
			btn.setOnClickListener(new LedCloseDelayConfirmListener(this));
			btn = (Button) closeDelayPicker.findViewById(R.id.id_btn_no);
			btn.setOnClickListener(new LedCloseDelayCancelListener(this));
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
			roomPicker = new RoomSelectDialog(this, device.getRoomId());
			// The room dialog can only be closed through its own buttons.
			roomPicker.setCancelable(false);
			dialog = roomPicker;
			break;
		case 2:
			// Given the current icon path and ICON_DIR, the same asset folder updateIcon reads
			// from.
			iconPicker = new IconChangeDialog(this, device.getIconPath(), ICON_DIR);
			dialog = iconPicker;
			break;
		case 5:
			openDelayPicker = new DelayPickerDialog(this,
					ledDetail != null ? ledDetail.getOpenDelay() : 0);
			dialog = openDelayPicker;
			break;
		case 6:
			closeDelayPicker = new DelayPickerDialog(this,
					ledDetail != null ? ledDetail.getCloseDelay() : 0);
			dialog = closeDelayPicker;
			break;
		}
		return dialog;
	}

	@Override
	public void finish()
	{
		// Removed before finishing so the shared client stops calling back into a closing screen.
		dataService.lanClient.setResponseListener(null);
		super.finish();
	}

	@Override
	protected void onResume()
	{
		// Registered again on every resume so responses come back here after another screen has
		// been in front.
		dataService.lanClient.setResponseListener(this);
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret = true;
		// Back consumes the key and closes with RESULT_CANCELED; the title bar in onClick closes
		// with RESULT_OK. Both hand back the starting intent.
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
		case R.id.id_layout_icon:
			showDialog(2);
			break;
		case R.id.id_layout_opendelay:
			showDialog(5);
			break;
		case R.id.id_layout_closedelay:
			showDialog(6);
			break;
		case R.id.id_layout_theme:
			// The LED's theme is chosen on the theme screen.
			startActivity(new Intent(this, ActivitySetLedTheme.class).putExtra("devid", deviceId));
			break;
		}
	}

	/**
	 * Opens a non-cancelable progress dialog only when none is showing and starts the timeout
	 * thread.
	 */
	final void showProgressDialog()
	{
		// Does nothing while a dialog is already up, so repeated calls start no extra timeout
		// thread.
		if (progressDialog == null || !progressDialog.isShowing())
		{
			elapsedSeconds = 0;
			progressDialog = ProgressDialog.show(this, "",
					"Modifying,please wait...", true);
			progressDialog.setCancelable(false);
			// The thread starts only if show() actually displayed the dialog.
			if (progressDialog.isShowing())
			{
				new Thread(new LedCountdownTask(this)).start();
			}
		}
	}

	/** Asset folder of the LED icons; the home screen shows "iconstate/<icon>_<state>.png". */
	static final String ICON_DIR = "ledicon";

	/**
	 * Shows the icon file (e.g. "bulb.png") from the asset folder of the LED icons.
	 */
	final void updateIcon(String iconPath)
	{
		try
		{
			// Any failure, such as a missing asset or a null path failing at toLowerCase, is
			// printed and leaves the previous image in place.
			iconView.setImageBitmap(BitmapFactory.decodeStream(getAssets()
					.open(ICON_DIR + "/" + iconPath.toLowerCase())));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onInsertResult(Object sender, long id, boolean result,
			String reason)
	{
	}

	/**
	 * Responses with other ids are ignored. The device is reloaded only on success.
	 */
	@Override
	public void onUpdateResult(Object sender, long id, boolean result,
			String reason)
	{
		// At most one of the five ids matches; responses to any other request are dropped.
		if (id == nameRequestId || id == roomRequestId
				|| id == iconRequestId || id == openDelayRequestId
				|| id == closeDelayRequestId)
		{
			if (result)
			{
				// Both the device and its LedDetail are re-read on any successful update,
				// whichever setting changed.
				device = deviceManager.getDevice(deviceId);
				ledDetail = new LedManager(this).findDetail(deviceId);
			}
			// Maps the matching id to a message code: name 0, icon 1, room 2, open delay 5, close
			// delay 6. For example a successful room update posts what 2 with obj Boolean.TRUE.
			int code = id == nameRequestId ? 0 : id == iconRequestId ? 1
					: id == roomRequestId ? 2 : id == openDelayRequestId ? 5 : 6;
			handler.obtainMessage(code, result).sendToTarget();
		}
	}

	@Override
	public void onDeleteResult(Object sender, long id, boolean result,
			String reason)
	{
	}

	/**
	 * Created with the activity; each message carries the code in what and the boxed result in
	 * obj.
	 */
	LedHandler handler = new LedHandler(this);
}
