/*
 * Shows environment and security devices, the six types in TYPES, as tiles grouped by type or by
 * room. Door and infrared sensors can be armed and disarmed, and any tile's device can be deleted
 * or added to the home page. Data comes from the client's shared deviceList: refreshList filters
 * it into envList, and setViewMode rebuilds the layout from envList. WAN sensor and security
 * events go to updateHandler as 1 (value), 2 (arm state or alarm) or 3 (alarm cleared). The delete
 * reply goes to deleteHandler as 1 on success and 2 on failure. Listeners and the app's reference
 * to this activity are set in onCreate and released in onDestroy.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvelin.appliance.RoomDao;
import com.torvelin.appliance.FavoriteManager;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.gateway.protocol.event.listener.SecurityListener;
import com.torvelin.gateway.protocol.event.listener.SensorListener;
import com.torvelin.model.ContentType;
import com.torvelin.model.Device2;
import com.torvelin.model.DeviceState;
import com.torvelin.model.DeviceType2;
import com.torvelin.model.Favorite;
import com.torvelin.model.House;
import com.torvelin.util.AppConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import smarthome.linxee.com.R;

/**
 * 环境页：烟雾、煤气、门磁、红外、温度、湿度设备及其读数，门磁和红外可布防、撤防。
 */
public class ActivitySurroundings extends TrackedActivity implements SensorListener, SecurityListener,
		ResponseListener {

	/**
	 * Parallel to TYPE_NAMES: index i gives both the type and the group heading used when grouping
	 * by type.
	 */
	private static final DeviceType2[] TYPES = { DeviceType2.SecuritySmoke, DeviceType2.SecurityGas,
			DeviceType2.SecurityDoor, DeviceType2.SecurityInfrared, DeviceType2.SensorWD, DeviceType2.SensorSD };
	private static final String[] TYPE_NAMES = { "Smoke", "Gas", "Door", "Infrared", "Temperature", "Humidity" };

	App app = null;
	ClientCore dataManager = null;
	private LinearLayout contentLayout = null;
	/**
	 * The same list object as dataManager.deviceList, taken in onCreate.
	 */
	ArrayList deviceList = null;
	private ArrayList<Device2> envList = new ArrayList<Device2>();
	Device2 selectedDevice = null;
	Dialog menuDialog = null;
	/**
	 * Id of the device delete; only its reply is handled, not the one for the favorite delete.
	 */
	long deleteRequestId = -1;
	private FavoriteManager favoriteManager = null;

	private Handler deleteHandler = new SurroundingsDeleteHandler(this);
	private Handler updateHandler = new SurroundingsUpdateHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_huanjing);
		contentLayout = (LinearLayout) findViewById(R.id.id_lay_content);
		app = (App) getApplication();
		app.setSurroundingsActivity(this);
		dataManager = app.getClient();
		favoriteManager = new FavoriteManager(this);
		dataManager.wanClient.addSensorListener(this);
		dataManager.wanClient.addSecurityListener(this);
		dataManager.lanClient.setResponseListener((ResponseListener) this);

		deviceList = dataManager.deviceList;
		refreshList();
		// Layout mode 2 groups by room; any other value groups by type.
		setViewMode(this, app.getLayoutMode() == 2 ? 2 : 1);
		// The cached list is drawn first; the query for fresh device data follows.
		dataManager.wanClient.queryDevices(DeviceType2.All);
	}

	@Override
	protected void onResume() {
		// Taken again: the screens this page starts take the response listener and drop it.
		dataManager.lanClient.setResponseListener((ResponseListener) this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		dataManager.wanClient.removeSensorListener(this);
		dataManager.wanClient.removeSecurityListener(this);
		// Removes this screen only, not any other listener the LAN client may hold.
		dataManager.lanClient.clearResponseListener(this);
		app.setSurroundingsActivity((ActivitySurroundings) null);
		super.onDestroy();
	}

	/**
	 * 从设备列表中取出环境和安防设备。
	 */
	void refreshList() {
		// Cleared first, so calling again does not add devices twice.
		envList.clear();
		for (Object o : deviceList) {
			Device2 device = (Device2) o;
			// The types in TYPES are distinct, so each matching device is added once.
			for (DeviceType2 type : TYPES)
				if (device.getType() == type)
					envList.add(device);
		}
	}

	/**
	 * 按类型（1）或按房间（2）显示。
	 */
	static void setViewMode(ActivitySurroundings s, int mode) {
		s.contentLayout.removeAllViews();
		if (mode == 2) {
			// In room mode, a device whose room ID matches no room is not shown.
			ArrayList rooms = new RoomDao(s).getRoomList();
			for (Object o : rooms) {
				House room = (House) o;
				ArrayList<Device2> group = new ArrayList<Device2>();
				for (Device2 device : s.envList)
					if (device.getRoomId() == room.getId())
						group.add(device);
				s.addGroup(room.getName(), group);
			}
		} else {
			for (int i = 0; i < TYPES.length; i++) {
				ArrayList<Device2> group = new ArrayList<Device2>();
				for (Device2 device : s.envList)
					if (device.getType() == TYPES[i])
						group.add(device);
				s.addGroup(TYPE_NAMES[i], group);
			}
		}
	}

	private void addGroup(String title, ArrayList<Device2> group) {
		// An empty group adds neither a heading nor rows.
		if (group.isEmpty())
			return;
		TextView titleView = new TextView(this);
		titleView.setText(title);
		titleView.setTextSize(18);
		titleView.setTextColor(Color.rgb(88, 93, 111));
		titleView.setBackgroundResource(R.drawable.i_bg_dianqi_title);
		titleView.setPadding(30, 10, 0, 10);
		contentLayout.addView(titleView);
		// Each tile is half the screen width less the margin: on a 720-pixel screen, 360 -
		// VIEW_MARGIN.
		int vw = app.getScreenWidth() / 2 - AppConstants.VIEW_MARGIN;
		LinearLayout row = null;
		for (int i = 0; i < group.size(); i++) {
			// Even indexes start a new row, so five devices fill rows of 2, 2 and 1.
			if (i % 2 == 0) {
				row = new LinearLayout(this);
				row.setGravity(Gravity.CENTER);
				row.setPadding(0, 21, 0, 21);
				contentLayout.addView(row);
			}
			row.addView(createTile(group.get(i), vw));
		}
	}

	private View createTile(Device2 device, int vw) {
		TileView tile = new TileView(this, null, vw);
		tile.setTag(device);
		String reading = "";
		// Smoke and gas show no reading; the default branch covers humidity sensors and any other
		// type.
		switch (device.getType()) {
		case SecuritySmoke:
			tile.setOnClickListener(new SmokeAlarmClickListener(this));
			tile.setOnLongClickListener(new SmokeLongClickListener(this));
			break;
		case SecurityGas:
			tile.setOnClickListener(new GasClickListener(this));
			tile.setOnLongClickListener(new GasLongClickListener(this));
			break;
		case SecurityDoor:
		case SecurityInfrared:
			// For these sensors the Open state means armed.
			reading = device.getState() == DeviceState.Open ? "Armed" : "Disarmed";
			tile.setOnClickListener(new SurroundingsTagClickListener(this));
			tile.setOnLongClickListener(new DoorInfraredLongClickListener(this));
			break;
		case SensorWD:
			reading = device.getSensorValue() + " \u2103";
			tile.setOnClickListener(new SurroundingsThermometerClickListener(this));
			tile.setOnLongClickListener(new SurroundingsThermometerLongClickListener(this));
			break;
		default:
			reading = device.getSensorValue() + " %";
			tile.setOnClickListener(new HygrometerClickListener(this));
			tile.setOnLongClickListener(new HygrometerLongClickListener(this));
			break;
		}
		// The background shows alarm first, then fault, then open, then the normal sensor look.
		if (device.getState() == DeviceState.Alarm)
			tile.setAllBackgroundResource(R.drawable.i_bg_switch_fault);
		else if (device.getState() == DeviceState.Fault)
			tile.setAllBackgroundResource(R.drawable.i_bg_light_fault);
		else if (device.getState() == DeviceState.Open)
			tile.setAllBackgroundResource(R.drawable.i_bg_switch_on);
		else
			tile.setAllBackgroundResource(R.drawable.i_bg_home_sensor);
		// Two spaces separate name and reading, so a smoke tile ends in two spaces because its
		// reading is empty.
		tile.setName(device.getName() + "  " + reading);
		return tile;
	}

	/**
	 * 门磁、红外：已布防则撤防，否则布防。
	 */
	void toggleDevice(Device2 device) {
		// The local state is not changed here; an arm-state event brings the new one.
		if (device.getState() == DeviceState.Open)
			dataManager.wanClient.disarmDevice(device);
		else
			dataManager.wanClient.armDevice(device);
	}

	/**
	 * 写操作日志。
	 */
	static void writeLog(ActivitySurroundings s, String summary) {
		// Adds a row to the Log table with the time, the text, the user name and the platform; the
		// reply is not matched.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String parms[] = new String[] { "Time", "Content", "Module", "UserName", "Client", "Room", "Status" };
		Object[] values = new Object[] { sdf.format(new Date()), summary, "", s.app.getLoginUser().getName(),
				s.app.getPlatform(), "", "" };
		s.dataManager.lanClient.insert(s.dataManager.nextSequence(), "Log", parms, values);
	}

	/**
	 * 删除选中的设备及其首页收藏。
	 */
	void deleteSelectedDevice() {
		// A cancelable wait dialog, stored in menuDialog in place of the menu dialog it replaces.
		menuDialog = ProgressDialog.show(this, "Request to delete", "Deleting, please wait...", true, true);
		// Only the device delete's id is kept, so onDeleteResult reacts to it alone.
		deleteRequestId = dataManager.nextSequence();
		dataManager.lanClient.delete(deleteRequestId, "Device", new String[] { "ID" },
				new Object[] { selectedDevice.getId() });
		// Removes the device's home-page favorite under an id no callback tracks.
		dataManager.lanClient.delete(dataManager.nextSequence(), "Favorite", new String[] { "ContentID", "ContentType" },
				new Object[] { selectedDevice.getId(), ContentType.Device.toString() });
	}

	/**
	 * 把选中的设备加到首页，最多 6 个。
	 */
	boolean addSelectedFavorite() {
		Favorite favorite = new Favorite();
		favorite.setContentId(selectedDevice.getId());
		favorite.setContentType(ContentType.Device);
		// A device that is already a favorite counts as a success without a new insert.
		if (favoriteManager.isFavorite(favorite))
			return true;
		// With six favorites already stored the add fails: false means the page is full.
		if (favoriteManager.getFavoriteCount() >= 6)
			return false;
		String[] keys = new String[] { "ContentID", "ContentType", "Sequence" };
		// Sequence is one past the highest position, so the new favorite goes last.
		Object[] values = new Object[] { selectedDevice.getId(), ContentType.Device.toString(),
				favoriteManager.getMaxPosition() + 1 };
		dataManager.lanClient.insert(dataManager.nextSequence(), "Favorite", keys, values);
		return true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only dialog 1, the device menu, is built here; other ids get null.
		if (id == 1)
			return new FavoriteDeleteDialog(this);
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		if (id == 1) {
			((TextView) dialog.findViewById(R.id.id_title_name)).setText(selectedDevice.getName());
			((Button) dialog.findViewById(R.id.id_btn_delete)).setOnClickListener(new SurroundingsDeleteClickListener(this, id));
			((Button) dialog.findViewById(R.id.id_btn_favorite)).setOnClickListener(new SurroundingsFavoriteClickListener(this, id));
			((Button) dialog.findViewById(R.id.id_btn_back)).setOnClickListener(new SurroundingsBackClickListener(this, id));
			// The menu layout's edit button is hidden on this screen.
			dialog.findViewById(R.id.id_btn_edit).setVisibility(View.GONE);
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	public void onValueChanged(Device2 device) {
		// Events may come off the UI thread, so the device goes through the handler.
		updateHandler.sendMessage(updateHandler.obtainMessage(1, device));
	}

	@Override
	public void onArmStateChanged(Device2 device) {
		updateHandler.sendMessage(updateHandler.obtainMessage(2, device));
	}

	@Override
	public void onAlarm(Device2 device) {
		// The alarm state is set on the object before posting, so a rebuilt tile shows the alarm
		// background.
		device.setState(DeviceState.Alarm);
		updateHandler.sendMessage(updateHandler.obtainMessage(2, device));
	}

	@Override
	public void onAlarmCleared(Device2 device) {
		updateHandler.sendMessage(updateHandler.obtainMessage(3, device));
	}

	@Override
	public void onInsertResult(Object sender, long id, boolean result, String reason) {
	}

	@Override
	public void onUpdateResult(Object sender, long id, boolean result, String reason) {
	}

	@Override
	public void onDeleteResult(Object sender, long id, boolean result, String reason) {
		if (id == deleteRequestId) {
			// The device list is reloaded only on success, before the handler is told.
			if (result)
				dataManager.loadDeviceList();
			deleteHandler.sendEmptyMessage(result ? 1 : 2);
		}
	}
}
