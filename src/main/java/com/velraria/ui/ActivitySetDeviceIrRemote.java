/*
 * Handles a partner device: renames it, moves it to another room and manages the remotes linked to
 * it. onCreate reads "devid", becomes the shared client's response listener and calls loadDevice,
 * which also builds the remote list through refreshApplianceList. The add row opens
 * ActivitySetAppliancesNewAdd, and onActivityResult rebuilds the list whatever the result. The
 * delete row starts IrRemoteDeleteTask on its own thread; onDeleteResult reads deleteRequestId and
 * deleteIndex, sets deleteDone and posts handler message 2 at the end of the batch. Rename and
 * room replies are matched in onUpdateResult as messages 0 and 1.
 */
package com.velraria.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.content.Intent;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.torvelin.appliance.DeviceDao;
import com.torvelin.appliance.RoomDao;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.model.Device2;
import com.torvelin.model.House;
import com.torvelin.appliance.ApplianceDao;
import com.torvelin.model.Device;

import smarthome.linxee.com.R;

/**
 * Settings screen of one IR partner: rename it and move it to another room.
 * It also lists the remote controls learned by this partner: a long press selects, and the
 * selected ones are deleted one at a time.
 * It registers as the response listener of the shared LAN client and sends results to the UI
 * through handler, matched by request id.
 */
public class ActivitySetDeviceIrRemote extends TrackedActivity implements
		View.OnClickListener, ResponseListener
{

	/* UI */
	TextView breadcrumbView, nameView, roomView;
	private RelativeLayout headLayout, nameLayout, houseLayout;
	private LinearLayout applianceLayout;
	private RelativeLayout addLayout, deleteLayout;
	View bottomBar;

	private NameDialog nameDialog;
	RoomSelectDialog roomPicker;

	private DeviceDao deviceManager = null;
	RoomDao dataLoader = null;

	Device2 device = null;
	int deviceId = -1;
	String roomName = null;
	/**
	 * Name shown when the rename dialog was last prepared; onPrepareDialog sets it each time
	 * dialog 1 opens.
	 */
	String label;
	String newName;

	private App app = null;
	ClientCore dataService = null;

	/**
	 * Both start at -1; onUpdateResult compares each reply id with them.
	 */
	long nameRequestId = -1;
	long roomRequestId = -1;
	ProgressDialog progressDialog = null;
	/**
	 * Set to 0 by showWaitingMessage only when it opens a new progress dialog.
	 */
	int elapsedSeconds = 0;
	/**
	 * Raw list of selected Device objects; refreshApplianceList treats a remote as selected when
	 * any entry has the same getId.
	 */
	List selectedDevices = new ArrayList();
	/**
	 * Set true when the delete row starts a batch.
	 */
	boolean deleting = false;
	Thread deleteThread = null;
	/**
	 * onDeleteResult compares this with selectedDevices.size() - 1, so it must hold the position
	 * in selectedDevices of the remote whose delete is pending; deleteRequestId holds that
	 * request's id.
	 */
	int deleteIndex = -1;
	boolean deleteDone = false;
	long deleteRequestId = -1;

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

		applianceLayout = (LinearLayout) findViewById(R.id.id_lay_content);
		addLayout = (RelativeLayout) findViewById(R.id.id_layout_add);
		addLayout.setOnClickListener(this);
		bottomBar = findViewById(R.id.id_lay_bottom);
		deleteLayout = (RelativeLayout) findViewById(R.id.id_lay_delete);
		deleteLayout.setOnClickListener(this);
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
		// The log insert gets its own id from nextSequence; onInsertResult is empty, so its
		// outcome is never checked.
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
			// When the room id has no House row, roomName keeps its earlier value, null on a first
			// load.
			House house = dataLoader.getHouse(device.getRoomId());
			if (house != null)
			{
				roomName = house.getName();
			}
			breadcrumbView.setText(" < " + device.getName());
			nameView.setText(device.getName());
			roomView.setText(roomName);
			// Built here only for a valid id; onActivityResult rebuilds it later.
			refreshApplianceList();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.l_activity_set_device_irremote);

		// A missing "devid" makes getInt return 0, which loadDevice treats as no device.
		deviceId = getIntent().getExtras().getInt("devid");
		app = (App) getApplication();
		dataService = app.getClient();
		// Set here and again in onResume so replies reach this screen after it returns to the
		// front; finish clears it.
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
		switch (id)
		{
		case 1:
		{
			EditText text = (EditText) nameDialog
					.findViewById(R.id.id_input_name);
			text.setText(nameView.getText());
			label = nameView.getText().toString();
			Button btn = (Button) nameDialog.findViewById(R.id.id_btn_ok);
			// New listener objects are built for each showing, the OK one given this EditText.
			btn.setOnClickListener(new IrRemoteRenameClickListener(this, text));
			btn = (Button) nameDialog.findViewById(R.id.id_btn_no);
			btn.setOnClickListener(new IrRemoteRenameCancelListener(this));
		}
			break;
		case 3:
		{
			Button btn = (Button) roomPicker.findViewById(R.id.id_btn_ok);
			btn.setOnClickListener(new IrRemoteRoomConfirmListener(this));
			btn = (Button) roomPicker.findViewById(R.id.id_btn_no);
			btn.setOnClickListener(new IrRemoteRoomCancelListener(this));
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
		// Cleared before super.finish; both the back key and the title row pass through here.
		dataService.lanClient.setResponseListener(null);
		super.finish();
	}

	@Override
	protected void onResume()
	{
		dataService.lanClient.setResponseListener(this);
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back leaves with RESULT_CANCELED, the title row with RESULT_OK; returning true marks
			// the key as handled.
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
		case R.id.id_layout_add:
		{
			// The new remote screen reads the partner under "com.lenovo.bean.device".
			Intent intent = new Intent(this, ActivitySetAppliancesNewAdd.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("com.lenovo.bean.device", device);
			intent.putExtras(bundle);
			// Request code 0; onActivityResult ignores the code and result and rebuilds the list
			// on any return.
			startActivityForResult(intent, 0);
		}
			break;
		case R.id.id_lay_delete:
			// An empty selection does nothing; otherwise deleting is set and the message shown
			// before the task thread starts.
			if (selectedDevices.size() > 0)
			{
				deleting = true;
				showWaitingMessage(this, "Deleting,please wait...");
				deleteThread = new Thread(new IrRemoteDeleteTask(this));
				deleteThread.start();
			}
			break;
		}
	}

	/**
	 * Shows the progress dialog with the message, or only changes the message when one is
	 * already showing, and starts the timeout thread with a new dialog.
	 */
	static void showWaitingMessage(ActivitySetDeviceIrRemote activity, String message)
	{
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
		{
			activity.progressDialog.setMessage(message);
		}
		else
		{
			// Reset only with a new dialog; changing the message of a showing one keeps the
			// running count.
			activity.elapsedSeconds = 0;
			activity.progressDialog = ProgressDialog.show(activity, "", message,
					true);
			activity.progressDialog.setCancelable(false);
			// The countdown thread starts only when show really displayed the dialog.
			if (activity.progressDialog.isShowing())
			{
				new Thread(new IrRemoteCountdownTask(activity)).start();
			}
		}
	}

	/**
	 * One row per remote control of this partner: a LinearLayout whose tag is the remote and
	 * whose first child shows its name. Selected remotes keep their selected look.
	 */
	final void refreshApplianceList()
	{
		// Rebuilt from scratch each call, so every row's look follows selectedDevices at that
		// moment.
		applianceLayout.removeAllViews();
		List appliances = new ApplianceDao(this).listByPartnerId(deviceId);
		// A null list leaves the area empty; no row is added.
		if (appliances == null)
		{
			return;
		}
		for (Object item : appliances)
		{
			Device appliance = (Device) item;
			LinearLayout row = new LinearLayout(this);
			TextView text = new TextView(this);
			text.setText(appliance.getName());
			text.setTextAppearance(this, R.style.set_textview_color_style);
			row.setBackgroundResource(R.drawable.i_setmenu_selector);
			// Each row scans the whole selection: 5 remotes with 2 selected make 10 id
			// comparisons, and a match gives the checked background and white text.
			for (Object selected : selectedDevices)
			{
				if (((Device) selected).getId() == appliance.getId())
				{
					row.setBackgroundResource(R.drawable.i_bg_item_check);
					text.setTextColor(Color.WHITE);
				}
			}
			row.addView(text);
			// The tag holds the Device, the link from a row back to its remote for the shared
			// click listeners.
			row.setTag(appliance);
			row.setOnClickListener(new IrRemoteItemClickListener(this));
			row.setOnLongClickListener(new IrRemoteItemLongClickListener(this));
			applianceLayout.addView(row);
		}
	}

	/**
	 * A remote may have been added or edited.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		refreshApplianceList();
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
		if (id == nameRequestId || id == roomRequestId)
		{
			if (result)
			{
				// Reread on success so device holds the stored name and room; a failure keeps the
				// old object.
				device = deviceManager.getDevice(deviceId);
			}
			// Message 0 for a rename reply, 1 for a room reply, with result as obj; message 2
			// belongs to onDeleteResult.
			handler.obtainMessage(id == nameRequestId ? 0 : 1, result)
					.sendToTarget();
		}
	}

	@Override
	public void onDeleteResult(Object sender, long id, boolean result,
			String reason)
	{
		// Each reply releases the delete task's wait; the last one ends the batch.
		if (id == deleteRequestId)
		{
			// Set for every matching reply, whether it succeeded or not.
			deleteDone = true;
			// Example: with three selected remotes, replies while deleteIndex is 0 or 1 only set
			// deleteDone, and the one at deleteIndex 2 also posts message 2 carrying that last
			// result.
			if (selectedDevices.size() - 1 == deleteIndex)
			{
				handler.obtainMessage(2, result).sendToTarget();
			}
		}
	}

	/**
	 * Created at construction, so it exists before onCreate registers the listener.
	 */
	IrRemoteHandler handler = new IrRemoteHandler(this);
}
