/*
 * Builds the home grid from the Favorite rows, capped at six, and keeps it current from client
 * events. onCreate creates the DAOs, becomes the LAN response listener and the WAN scene, device
 * and device-change listener, then runs reloadItems and refreshView. onDestroy undoes all of these
 * registrations and clears the App's home reference. Each tile carries its Favorite as its view
 * tag, and the click handlers and delete dialog read it back. Client callbacks reach the views
 * only through the per-purpose Handlers or runOnUiThread. A delete pairs a sequence id with a wait
 * box and a polling thread, and onDeleteResult answers it.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvelin.appliance.ApplianceDao;
import com.torvelin.appliance.DeviceDao;
import com.torvelin.appliance.FavoriteManager;
import com.torvelin.appliance.LedManager;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.client.listener.ColorPickListener;
import com.torvelin.gateway.protocol.client.listener.DeviceChangeListener;
import com.torvelin.gateway.protocol.client.listener.DeviceListener;
import com.torvelin.gateway.protocol.client.listener.ThemeColorListener;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.gateway.protocol.event.listener.SceneListener;
import com.torvelin.model.Device;
import com.torvelin.model.Device2;
import com.torvelin.model.DeviceState;
import com.torvelin.model.DeviceType;
import com.torvelin.model.Favorite;
import com.torvelin.model.LedTheme;
import com.torvelin.model.Scene;
import com.torvelin.util.AppConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import smarthome.linxee.com.R;

/**
 * 首页：显示收藏的情景、设备和家电（最多 6 个），单击执行，长按可从首页删除。
 */
public class ActivityHome extends TrackedActivity implements ResponseListener, SceneListener,
		DeviceListener, DeviceChangeListener, ColorPickListener, ThemeColorListener {

	App app = null;
	ClientCore dataManager = null;
	private LinearLayout contentLayout = null;
	/**
	 * reloadItems fills this list and refreshView walks it in order, so the first six favorites
	 * become the tiles.
	 */
	private ArrayList<Favorite> favorites = new ArrayList<Favorite>();

	FavoriteManager favoriteManager = null;
	DeviceDao itemManager = null;
	ApplianceDao deviceManager = null;
	LedManager ledThemeManager = null;
	/**
	 * This theme list is given to every LED tile that refreshView builds, and it is reloaded
	 * together with the favorites.
	 */
	private ArrayList ledThemes = null;

	/**
	 * The favorite the delete dialog acts on. onPrepareDialog puts it on the delete button as the
	 * button's tag.
	 */
	Favorite selectedFavorite = null;
	/**
	 * The curtain that dialog -10 controls. handleItemClick sets it before calling showDialog.
	 */
	Device2 currentDevice = null;
	/**
	 * The LED whose colour is being picked. onColorRequest sets it, and onColorPicked uses it when
	 * the pick comes back.
	 */
	private Device2 targetDevice = null;

	ProgressDialog deleteDialog = null;
	int waitSeconds = 0;
	/**
	 * The sequence id of the pending Favorite delete. onDeleteResult ignores answers that carry
	 * any other id.
	 */
	long requestId = -1;

	Handler timeoutHandler = new HomeDeleteHandler(this);
	private Handler itemStatusHandler = new HomeItemStatusHandler(this);
	private Handler sceneStatusHandler = new HomeSceneStatusHandler(this);
	private Handler foundHandler = new FoundDeviceHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_home);
		contentLayout = (LinearLayout) findViewById(R.id.id_lay_content);
		app = (App) getApplication();
		app.setHomeActivity(this);
		dataManager = app.getClient();
		favoriteManager = new FavoriteManager(this);
		itemManager = new DeviceDao(this);
		deviceManager = new ApplianceDao(this);
		ledThemeManager = new LedManager(this);

		dataManager.lanClient.setResponseListener((ResponseListener) this);
		dataManager.wanClient.addSceneListener((SceneListener) this);
		dataManager.wanClient.addDeviceListener((DeviceListener) this);
		dataManager.wanClient.addDeviceChangeListener((DeviceChangeListener) this);

		// The order matters, because refreshView reads only the lists that reloadItems fills.
		reloadItems();
		refreshView();
	}

	@Override
	protected void onResume() {
		// Taken again: the screens this page starts take the response listener and drop it.
		dataManager.lanClient.setResponseListener((ResponseListener) this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		dataManager.wanClient.removeSceneListener((SceneListener) this);
		dataManager.wanClient.removeDeviceListener((DeviceListener) this);
		dataManager.wanClient.removeDeviceChangeListener((DeviceChangeListener) this);
		dataManager.lanClient.clearResponseListener(this);
		app.setHomeActivity((ActivityHome) null);
		super.onDestroy();
	}

	/**
	 * 从本地数据库读取收藏，最多 6 个。
	 */
	void reloadItems() {
		ledThemes = ledThemeManager.getThemes();
		favorites = favoriteManager.getFavorites();
		// Extra favorites are removed from the end, so with eight rows the last two in DAO order
		// are dropped.
		while (favorites.size() > 6)
			favorites.remove(favorites.size() - 1);
	}

	/**
	 * 按收藏重建首页，每行两个。
	 */
	void refreshView() {
		// The grid is rebuilt from scratch each time, so the views and listeners from the last
		// build are thrown away.
		contentLayout.removeAllViews();
		// The tile width is half the screen less VIEW_MARGIN, so a 1080 px screen gives 520 px.
		int vw = app.getScreenWidth() / 2 - AppConstants.VIEW_MARGIN;
		LinearLayout row = null;
		int count = 0;
		for (Favorite favorite : favorites) {
			View tile = createTile(favorite, vw);
			// A favorite whose scene, appliance or device no longer exists is skipped, and the
			// pairing of the remaining tiles is not affected.
			if (tile == null)
				continue;
			// The tag lets the click and long-click handlers find the Favorite behind the tile.
			tile.setTag(favorite);
			// count includes only tiles that were built, so a new row starts at tiles 0, 2 and 4.
			// Five tiles fill rows of 2, 2 and 1.
			if (count % 2 == 0) {
				row = new LinearLayout(this);
				row.setGravity(Gravity.CENTER);
				row.setPadding(0, 21, 0, 21);
				contentLayout.addView(row);
			}
			row.addView(tile);
			count++;
		}
	}

	private View createTile(Favorite favorite, int vw) {
		// Scene and Appliances favorites get their own tiles, and every other content type is
		// looked up as a Device2 by its content id.
		switch (favorite.getContentType()) {
		case Scene:
			Scene scene = dataManager.findScene(favorite.getContentId());
			if (scene == null)
				return null;
			SceneButton sceneButton = new SceneButton(this, null, vw);
			sceneButton.setName(scene.getName());
			// The scene's view id is its scene id plus 10000, so scene 3 becomes 10003.
			sceneButton.setId(scene.getId() + 10000);
			sceneButton.setAllBackgroundResource(getSceneBackground(scene));
			sceneButton.setOnClickListener(new HomeSceneClickListener(this));
			sceneButton.setOnLongClickListener(new HomeSceneLongClickListener(this));
			return sceneButton;
		case Appliances:
			Device appliance = deviceManager.findById(favorite.getContentId());
			if (appliance == null)
				return null;
			// Only a TV gets a TvView; every other appliance type is shown as an air-conditioner
			// tile.
			if (appliance.getType() == DeviceType.TV) {
				TvView tvView = new TvView(this, null, vw);
				tvView.setName(appliance.getName());
				tvView.setAllBackgroundResource(R.drawable.i_bg_tv_open);
				tvView.setOnClickListener(new HomeTvOpenClickListener(this));
				tvView.setOnLongClickListener(new HomeTvLongClickListener(this));
				return tvView;
			}
			AirConditionerView acView = new AirConditionerView(this, null, vw);
			acView.setName(appliance.getName());
			acView.setAllBackgroundResource(R.drawable.i_bg_condition_open);
			acView.setOnClickListener(new HomeConditionOpenClickListener(this));
			acView.setOnLongClickListener(new ApplianceLongClickListener(this));
			return acView;
		default:
			Device2 device = itemManager.getDevice(favorite.getContentId());
			if (device == null)
				return null;
			return createDeviceTile(device, vw);
		}
	}

	private View createDeviceTile(Device2 device, int vw) {
		DeviceState state = device.getState();
		TileView tile;
		switch (device.getType()) {
		case LightGeneral:
			tile = new SwitchView(this, null, vw);
			// Open shows the on picture, Fault shows the fault picture, and any other state shows
			// the off picture.
			tile.setAllBackgroundResource(state == DeviceState.Open ? R.drawable.i_bg_switch_on
					: state == DeviceState.Fault ? R.drawable.i_bg_switch_fault : R.drawable.i_bg_switch_off);
			tile.setOnClickListener(new HomeDeviceClickListener(this));
			tile.setOnLongClickListener(new HomeTagLongClickListener(this));
			break;
		case Outlet:
			tile = new OutletView(this, null, vw);
			tile.setAllBackgroundResource(state == DeviceState.Open ? R.drawable.i_bg_outlet_open
					: state == DeviceState.Fault ? R.drawable.i_bg_outlet_fault : R.drawable.i_bg_outlet_close);
			tile.setOnClickListener(new HomeDeviceClickListener(this));
			tile.setOnLongClickListener(new HomeTagLongClickListener(this));
			break;
		case Curtain:
			tile = new CurtainView(this, null, vw);
			// Curtains check Close and Pause first, so Open and any other state that is not a
			// fault show the open picture.
			tile.setAllBackgroundResource(state == DeviceState.Close ? R.drawable.i_bg_curtain_close
					: state == DeviceState.Pause ? R.drawable.i_bg_curtain_pause
					: state == DeviceState.Fault ? R.drawable.i_bg_curtain_fault : R.drawable.i_bg_curtain_open);
			tile.setOnClickListener(new HomeDeviceClickListener(this));
			tile.setOnLongClickListener(new HomeRoomLongClickListener(this));
			break;
		case LED:
			ItemView item = new ItemView(this, null, vw, ledThemes, device);
			item.setThemeListener(this);
			item.setColorListener(this);
			// The view id is the device id plus 1000, the same id onColorPicked looks up, so
			// device 7 becomes view 1007.
			item.setId(device.getId() + 1000);
			LedTheme theme = ledThemeManager.findByDeviceId(device.getId());
			// A theme id of 0 counts as no theme, and the tile then keeps its default.
			if (theme != null && theme.getId() != 0)
				item.setItem(theme);
			item.setAllBackgroundResource(state == DeviceState.Open ? R.drawable.i_bg_light_open
					: state == DeviceState.Fault ? R.drawable.i_bg_light_fault : R.drawable.i_bg_light_close);
			item.setOnClickListener(new HomeLightClickListener(this));
			item.setOnLongClickListener(new HomeLightLongClickListener(this));
			tile = item;
			break;
		case SensorWD:
			tile = new TileView(this, null, vw);
			tile.setAllBackgroundResource(R.drawable.i_bg_home_sensor);
			tile.setOnClickListener(new ThermometerClickListener(this));
			tile.setOnLongClickListener(new ThermometerLongClickListener(this));
			break;
		case SensorSD:
			tile = new TileView(this, null, vw);
			tile.setAllBackgroundResource(R.drawable.i_bg_home_sensor);
			tile.setOnClickListener(new HumidometerClickListener(this));
			tile.setOnLongClickListener(new HumidometerLongClickListener(this));
			break;
		case IPCamera:
			tile = new TileView(this, null, vw);
			tile.setAllBackgroundResource(R.drawable.i_bg_home_camera);
			tile.setOnClickListener(new HomeDetailClickListener(this));
			tile.setOnLongClickListener(new CameraLongClickListener(this));
			break;
		default:
			tile = new TileView(this, null, vw);
			tile.setAllBackgroundResource(R.drawable.i_bg_home_sensor);
			tile.setOnClickListener(new HomeSensorClickListener(this));
			tile.setOnLongClickListener(new HomeSensorDialogLongClickListener(this));
			break;
		}
		// Every branch above sets tile, so every device type gets its name.
		tile.setName(device.getName());
		return tile;
	}

	/**
	 * 情景 1、2、3 各有自己的图案，其余情景用普通图案；打开状态用 open。
	 */
	private int getSceneBackground(Scene scene) {
		boolean open = scene.getState() == DeviceState.Open;
		// Only scene ids 1, 2 and 3 have their own pictures, and any other id, such as 4, gets the
		// normal pair.
		switch (scene.getId()) {
		case 1:
			return open ? R.drawable.i_bg_scene_at_open : R.drawable.i_bg_scene_at_close;
		case 2:
			return open ? R.drawable.i_bg_scene_sleep_open : R.drawable.i_bg_scene_sleep_close;
		case 3:
			return open ? R.drawable.i_bg_scene_leave_open : R.drawable.i_bg_scene_leave_close;
		default:
			return open ? R.drawable.i_bg_scene_normal_open : R.drawable.i_bg_scene_normal_close;
		}
	}

	/**
	 * 单击首页项：运行情景，开关设备，窗帘弹出控制框，摄像头打开监控画面。
	 */
	static void handleItemClick(ActivityHome activity, View v) {
		// v must carry the Favorite tag that refreshView sets.
		Favorite favorite = (Favorite) v.getTag();
		switch (favorite.getContentType()) {
		case Scene:
			Scene scene = activity.dataManager.findScene(favorite.getContentId());
			if (scene != null)
				activity.dataManager.wanClient.trigger(scene);
			break;
		case Device:
			Device2 device = activity.itemManager.getDevice(favorite.getContentId());
			if (device == null)
				break;
			switch (device.getType()) {
			case LightGeneral:
			case LED:
				// The toggle goes by the state of the device as itemManager loaded it: Open turns
				// the device off, and any other state turns it on.
				if (device.getState() == DeviceState.Open)
					activity.dataManager.wanClient.turnOff(device);
				else
					activity.dataManager.wanClient.turnOn(device);
				break;
			case Outlet:
				if (device.getState() == DeviceState.Open)
					activity.dataManager.wanClient.closeOutlet(device);
				else
					activity.dataManager.wanClient.openOutlet(device);
				break;
			case Curtain:
				// The curtain is stored for the curtain dialog's buttons, which onPrepareDialog
				// wires to this activity.
				activity.currentDevice = device;
				activity.showDialog(-10);
				break;
			case IPCamera:
				Intent intent = new Intent(activity, ActivityMonitor.class);
				Bundle bundle = new Bundle();
				// The device goes to ActivityMonitor as a Serializable extra under a fixed key.
				bundle.putSerializable("com.lenovo.bean.ser4", device);
				intent.putExtras(bundle);
				activity.startActivity(intent);
				break;
			default:
				break;
			}
			break;
		// Appliances and any other content type do nothing on click.
		default:
			break;
		}
	}

	void onFavoriteClick(View v) {
		handleItemClick(this, v);
	}

	/**
	 * 从首页删除：删除 Favorite 表中对应的记录，结果由 onDeleteResult 交给 timeoutHandler。
	 */
	static void deleteItem(ActivityHome activity, Favorite favorite) {
		activity.selectedFavorite = favorite;
		// removeDialog discards the delete dialog instead of only hiding it, so the next long
		// press builds it again.
		activity.removeDialog(-11);
		activity.waitSeconds = 0;
		// The wait box is not cancelable, so back cannot dismiss it while the delete is pending.
		activity.deleteDialog = ProgressDialog.show(activity, "Request to delete", "Deleting, please wait...", true);
		activity.deleteDialog.setCancelable(false);
		// The polling thread starts before the request, so the wait is counted from the moment the
		// request is sent.
		new Thread(new HomeDialogPollThread(activity)).start();
		// The delete's sequence id is kept so that onDeleteResult can match its answer.
		activity.requestId = activity.dataManager.nextSequence();
		String[] parms = new String[] { "ContentID", "ContentType" };
		// The row is matched on both columns, with the content type given as the enum's toString
		// text.
		Object[] values = new Object[] { favorite.getContentId(), favorite.getContentType().toString() };
		activity.dataManager.lanClient.delete(activity.requestId, "Favorite", parms, values);
	}

	/**
	 * 写操作日志。
	 */
	static void writeLog(ActivityHome activity, String summary) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sdf.format(new Date());
		String parms[] = new String[] { "Time", "Content", "Module", "UserName", "Client", "Room", "Status" };
		Object[] values = new Object[] { time, summary, "", activity.app.getLoginUser().getName(),
				activity.app.getPlatform(), "", "" };
		// This is the same seven-column Log row the register screens write. The insert's sequence
		// id is not kept, so its answer is not tracked.
		activity.dataManager.lanClient.insert(activity.dataManager.nextSequence(), "Log", parms, values);
	}

	void clearSelection() {
		selectedFavorite = null;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only ids -10 and -11 build dialogs, and any other id returns null.
		Dialog dialog = null;
		switch (id) {
		case -10:
			dialog = new CurtainSelectDialog(this);
			break;
		case -11:
			dialog = new FavoriteDeleteDialog(this);
			break;
		default:
			break;
		}
		return dialog;
	}

	/**
	 * This runs on every showDialog, so the listeners and the delete button's tag are set again
	 * each time the cached dialog comes back.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case -10:
			dialog.findViewById(R.id.id_lay_open).setOnClickListener(new HomeCurtainOpenListener(this));
			dialog.findViewById(R.id.id_lay_close).setOnClickListener(new HomeCurtainCloseListener(this));
			dialog.findViewById(R.id.id_lay_pause).setOnClickListener(new HomeCurtainPauseListener(this));
			((Button) dialog.findViewById(R.id.id_btn_cancel)).setOnClickListener(new HomeDialogDismissListener(this));
			break;
		case -11:
			((TextView) dialog.findViewById(R.id.id_title_name)).setText("Delete from homepage?");
			Button deleteB = (Button) dialog.findViewById(R.id.id_btn_delete);
			// The button carries the favorite chosen when the dialog is shown, not whatever
			// selectedFavorite holds when it is tapped.
			deleteB.setTag(selectedFavorite);
			deleteB.setOnClickListener(new HomeTagDeleteClickListener(this));
			((Button) dialog.findViewById(R.id.id_btn_back)).setOnClickListener(new HomeDialogDismissClickListener(this, -11));
			// The shared dialog layout's edit and favorite buttons are hidden, so only delete and
			// back apply here.
			dialog.findViewById(R.id.id_btn_edit).setVisibility(View.GONE);
			dialog.findViewById(R.id.id_btn_favorite).setVisibility(View.GONE);
			break;
		default:
			break;
		}
		super.onPrepareDialog(id, dialog);
	}

	// 颜色轮回调
	public void onColorPicked(int r, int g, int b) {
		// A pick that arrives with no device requested is ignored.
		if (targetDevice != null) {
			// The LED is turned on first. The colour is then stored on the device object and sent
			// with setColor.
			dataManager.wanClient.turnOn(targetDevice);
			targetDevice.setRed(r);
			targetDevice.setGreen(g);
			targetDevice.setBlue(b);
			dataManager.wanClient.setColor(targetDevice);
			// The tile is found by device id plus 1000, as createDeviceTile set it. When the
			// device is not on the home grid there is no tile and nothing is cleared.
			ItemView target = (ItemView) findViewById(targetDevice.getId() + 1000);
			if (target != null)
				target.clearTheme();
		}
	}

	@Override
	public void onColorRequest(Device2 device) {
		targetDevice = device;
		app.setPickingThemeColor(false);
		startActivity(new Intent(this, ActivityColor.class));
	}

	@Override
	public void onEditTheme(Device2 device, LedTheme theme) {
		dataManager.wanClient.turnOn(device);
		dataManager.wanClient.applyTheme(device, theme);
		String[] parms = new String[] { "ThemeID" };
		Object[] values = new Object[] { theme.getId() };
		String[] cs = new String[] { "DeviceID" };
		Object[] vs = new Object[] { device.getId() };
		// The column goes in parms and values and the where clause in cs and vs, so the LEDDetail
		// row for this DeviceID gets the new ThemeID.
		dataManager.lanClient.update(dataManager.nextSequence(), "LEDDetail", parms, values, cs, vs);
	}

	@Override
	public void onColorSet(Device2 device) {
	}

	@Override
	public void onThemeSet(Device2 device, LedTheme theme) {
		// The message's what is the device id and its obj is the theme.
		itemStatusHandler.sendMessage(itemStatusHandler.obtainMessage(device.getId(), theme));
	}

	@Override
	public void onStateChanged(Scene scene) {
		sceneStatusHandler.sendMessage(sceneStatusHandler.obtainMessage(0, scene));
	}

	@Override
	public void onScheduleChanged(Scene scene) {
	}

	@Override
	public void onDeviceAdded(Device2 device) {
		// The stored row is passed when one exists; otherwise the reported object is passed.
		Device2 stored = itemManager.getDevice(device.getId());
		foundHandler.sendMessage(foundHandler.obtainMessage(0, stored != null ? stored : device));
	}

	@Override
	public void onDeviceStateChanged(Device2 device) {
		// The database holds the reported state already: the tiles are built again from it.
		runOnUiThread(new Runnable() {
			public void run() {
				reloadItems();
				refreshView();
			}
		});
	}

	@Override
	public void onDeviceRemoved(Device2 device) {
	}

	@Override
	public void onDeviceDetailChanged(Device2 device) {
	}

	@Override
	public void onDeviceDeleted(Device2 device) {
	}

	@Override
	public void onInsertResult(Object sender, long id, boolean result, String reason) {
	}

	@Override
	public void onUpdateResult(Object sender, long id, boolean result, String reason) {
	}

	@Override
	public void onDeleteResult(Object sender, long id, boolean result, String reason) {
		// Only the pending delete's answer counts, and timeoutHandler gets 1 for success and 2 for
		// failure.
		if (id == requestId)
			timeoutHandler.sendEmptyMessage(result ? 1 : 2);
	}
}
