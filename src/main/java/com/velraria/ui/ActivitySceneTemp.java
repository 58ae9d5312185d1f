/*
 * Shows the session's scenes as a two-column grid of buttons, one per scene, and handles deleting,
 * editing and favouriting the scene picked in a dialog. sceneList is taken from clientCore.scenes,
 * padded to an even count by addPaddingIfOdd and drawn by refreshScenes through addSceneRow.
 * highlightSelectedScene then finds buttons by the view id formula scene id × 1000 + 1 and marks
 * the scene type saved in shared preferences. The field scene is shared by onPrepareDialog,
 * deleteScene and editScene. A delete sends two LAN deletes and waits under a non-cancellable
 * progress dialog until onDeleteResult posts to handler.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.torvelin.client.ClientCore;
import com.torvelin.appliance.FavoriteManager;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.gateway.protocol.event.listener.SceneListener;
import com.torvelin.util.AppConstants;
import com.torvelin.util.Logger;
import com.torvelin.util.NetworkUtil;
import com.torvelin.model.ContentType;
import com.torvelin.model.Favorite;
import com.torvelin.model.LogLevel;
import com.torvelin.model.Scene;
import com.torvelin.model.User;

import smarthome.linxee.com.R;

/**
 * Holds the LAN response listener and a WAN scene listener from onCreate until onDestroy.
 */
public class ActivitySceneTemp extends TrackedActivity implements ResponseListener, SceneListener {
	private static String TAG = "ActivityScene";
	private LinearLayout contentLayout = null;
	private LinearLayout rowLayout = null;
	/**
	 * Raw list of Scene objects. After addPaddingIfOdd it may end with a placeholder whose id is
	 * -1, which addSceneRow draws as an empty cell.
	 */
	ArrayList sceneList = null;
	private App app = null;

	/**
	 * Fallback width in pixels. onCreate replaces it with the app's screen width before any row is
	 * built, and each cell is half of it minus AppConstants.SCENE_ITEM_MARGIN.
	 */
	private int screenWidth = 720;
	ClientCore clientCore = null;
	/**
	 * Reset to 0 by showDeleteProgress before each delete; the timer thread it starts is given
	 * this activity.
	 */
	int waitSeconds = 0;
	/**
	 * Scene the dialog was prepared for. deleteScene, editScene and onPrepareDialog all read it,
	 * so it must be set before any of them runs.
	 */
	Scene scene;
	/**
	 * Sequence of the last request sent by deleteScene; onDeleteResult compares incoming ids
	 * against it.
	 */
	long requestId = -1;

	private FavoriteDeleteDialog sceneDialog;
	boolean isFavorite = false;
	/**
	 * Favourite count, read again in onPrepareDialog each time the dialog is prepared.
	 */
	int favoriteCount = 0;
	ProgressDialog progressDialog = null;
	private FavoriteManager favoriteManager;
	Favorite favorite;
	public Handler handler = new SceneTempDeleteHandler(this);
	/**
	 * Static, so the highlighted scene type outlives this activity instance. -1 means no button
	 * has been highlighted yet.
	 */
	private static int lastSceneType = -1;
	private Handler deleteHandler = new SceneTempIconHandler(this);

	/**
	 * A row is only attached to the screen when its second cell arrives, so an odd count gets a
	 * placeholder scene with id -1 that renders as an empty cell; e.g. 5 scenes become 6.
	 * sceneList is the same list object as clientCore.scenes, so the placeholder goes into a copy
	 * and the session's list keeps only the Scene table's scenes. A later call sees an even size
	 * and adds nothing.
	 */
	final void addPaddingIfOdd() {
		if (sceneList.size() > 0 && sceneList.size() % 2 != 0) {
			Scene sc = new Scene();
			sc.setId(-1);
			sceneList = new ArrayList(sceneList);
			sceneList.add(sc);
		}
	}

	/**
	 * Stores the chosen scene type under AppConstants.KEY_SCENE_TYPE, the key
	 * highlightSelectedScene reads back with -1 as its default. commit writes synchronously before
	 * returning.
	 */
	final void saveSceneType(int scenetype) {
		SharedPreferences settings = getSharedPreferences(AppConstants.PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(AppConstants.KEY_SCENE_TYPE, scenetype);
		editor.commit();
	}

	/**
	 * Builds one grid cell for item. With newRow true it starts a fresh rowLayout holding the
	 * cell; with false it adds the cell to the current row and then attaches that row to
	 * contentLayout. Calls must therefore alternate true then false, as refreshScenes does by
	 * index parity.
	 */
	private void addSceneRow(Scene item, boolean newRow) {
		System.out.println("------showBigLine:" + item.getName() + "," + item.getState().toString());
		android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		if (newRow) {

			rowLayout = new LinearLayout(this.getApplicationContext());
			rowLayout.setLayoutParams(layoutParams);
			rowLayout.setGravity(Gravity.CENTER);
		}

		LinearLayout deviceLinearLayout = new LinearLayout(this.getApplicationContext());
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp1.weight = 1;
		lp1.setMargins(7, 14, 7, 0);
		deviceLinearLayout.setLayoutParams(lp1);
		deviceLinearLayout.setGravity(Gravity.CENTER);
		// Each of the two cells gets half the screen minus the margin; e.g. with a 720 px screen
		// and a margin m, deviceWidth is 360 − m.
		int deviceWidth = screenWidth / 2 - AppConstants.SCENE_ITEM_MARGIN;
		// 1 AT モード
		// 2 睡眠モード
		// 3 外出モード
		switch (item.getId()) {
		// 奇数個の場合の空白
		case -1:

			View view = new View(this.getApplicationContext());
			LinearLayout.LayoutParams lpTemp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The blank cell is deviceWidth wide and deviceWidth × 29/34 high; e.g. a deviceWidth
			// of 340 gives a height of 290.
			lpTemp.height = deviceWidth * 29 / 34;
			lpTemp.width = deviceWidth;
			view.setLayoutParams(lpTemp);
			deviceLinearLayout.addView(view);
			break;
		case 1:
			SceneButton deviceAtPressButton = new SceneButton(this, null, deviceWidth);
			deviceAtPressButton.setName(item.getName());
			deviceAtPressButton.setTag(item);
			// View id is the scene id × 1000 + 1, e.g. scene 2 gets 2001, and
			// highlightSelectedScene finds buttons with the same formula. The Scene itself is kept
			// as the button's tag.
			deviceAtPressButton.setId(item.getId() * 1000 + 1);
			deviceAtPressButton.setAllBackgroundResource(R.drawable.i_bg_scene_at_selector);
			deviceAtPressButton.setOnClickListener(new SceneTempAtHomeClickListener(this));
			deviceAtPressButton.setOnLongClickListener(new SceneTempAtHomeLongClickListener(this));
			deviceLinearLayout.addView(deviceAtPressButton);
			break;
		case 2:
			SceneButton deviceSleepPressButton = new SceneButton(this, null, deviceWidth);
			deviceSleepPressButton.setName(item.getName());
			deviceSleepPressButton.setTag(item);
			deviceSleepPressButton.setId(item.getId() * 1000 + 1);
			deviceSleepPressButton.setAllBackgroundResource(R.drawable.i_bg_scene_sleep_selector);
			deviceSleepPressButton.setOnClickListener(new SceneTempSleepClickListener(this));
			deviceSleepPressButton.setOnLongClickListener(new SceneTempSleepLongClickListener(this));
			deviceLinearLayout.addView(deviceSleepPressButton);
			break;
		case 3:
			SceneButton deviceAwayPressButton = new SceneButton(this, null, deviceWidth);
			deviceAwayPressButton.setName(item.getName());
			deviceAwayPressButton.setTag(item);
			deviceAwayPressButton.setId(item.getId() * 1000 + 1);
			deviceAwayPressButton.setAllBackgroundResource(R.drawable.i_bg_scene_leave_selector);
			deviceAwayPressButton.setOnClickListener(new SceneTempLeaveClickListener(this));
			deviceAwayPressButton.setOnLongClickListener(new SceneTempLeaveLongClickListener(this));
			deviceLinearLayout.addView(deviceAwayPressButton);
			break;

		// Any id other than -1, 1, 2 or 3 gets the normal background and the custom click and
		// long-click listeners.
		default:
			SceneButton deviceDefaultPressButton = new SceneButton(this, null, deviceWidth);
			deviceDefaultPressButton.setName(item.getName());
			deviceDefaultPressButton.setTag(item);
			deviceDefaultPressButton.setId(item.getId() * 1000 + 1);
			deviceDefaultPressButton.setAllBackgroundResource(R.drawable.i_bg_scene_normal_selector);
			deviceDefaultPressButton.setOnClickListener(new SceneTempCustomClickListener(this));
			deviceDefaultPressButton.setOnLongClickListener(new SceneTempCustomLongClickListener(this));
			deviceLinearLayout.addView(deviceDefaultPressButton);
			break;
		}

		if (newRow) {

			rowLayout.addView(deviceLinearLayout);
		} else {
			rowLayout.addView(deviceLinearLayout);
			contentLayout.addView(rowLayout);
		}

	}

	/******************* 内部メソッド *********************/
	final void writeLog(String content) {// ログを書き込む
		// Builds one Log table row whose columns and values match by position, with Module, Room
		// and Status sent empty. The login user must be non-null. The insert's sequence number is
		// not stored, so its response is not matched to anything here.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = new Date();
		String time = dateFormat.format(d);
		User user = app.getLoginUser();
		String userName = user.getName();
		String clientName = app.getPlatform();
		String houseName = "";
		String[] columns = new String[] { "Time", "Content", "Module", "UserName", "Client", "Room", "Status" };
		Object[] values = new Object[] { time, content, "", userName, clientName, houseName, "" };
		clientCore.lanClient.insert(clientCore.nextSequence(), "Log", columns, values);
	}

	// 情景列表刷新
	final void refreshScenes() {
		// Views are removed first, so a second call such as the one from onActivityResult rebuilds
		// the grid instead of appending to it. Even indexes start a row and odd indexes close it;
		// e.g. 4 scenes give rows [0,1] and [2,3].
		contentLayout.removeAllViews();
		for (int j = 0; j < sceneList.size(); j++) {
			if (j % 2 == 0) {
				addSceneRow((Scene) sceneList.get(j), true);
			} else {
				addSceneRow((Scene) sceneList.get(j), false);
			}

		}

	}

	/**
	 * 删除情景模式及其收藏
	 */
	final void deleteScene() {
		// Ids 1, 2 and 3 are the fixed default scenes and are refused before any network check.
		if (scene.getId() == 1 || scene.getId() == 2 || scene.getId() == 3) {
			Toast.makeText(ActivitySceneTemp.this, "Default scene cannot be deleted.", 1000).show();
			return;
		}
		if (NetworkUtil.isNetworkAvailable(this)) {
			showDeleteProgress();
			// 删除情景
			if (progressDialog.isShowing()) {
				requestId = clientCore.nextSequence();
				String[] columns = new String[] { "ID" };
				Object[] values = new Object[] { scene.getId() };
				clientCore.lanClient.delete(requestId, "Scene", columns, values);
				// 删除收藏
				requestId = clientCore.nextSequence();
				columns = new String[] { "ContentID", "ContentType" };
				values = new Object[] { scene.getId(), ContentType.Scene.toString() };
				clientCore.lanClient.delete(requestId, "Favorite", columns, values);
			}
		} else {
			Toast.makeText(ActivitySceneTemp.this, "Network is unavailable.", 1000).show();
		}
	}

	final void editScene() {
		// Passes the current scene, serialized under the bundle key, to the edit screen. Request
		// code 0 is not checked when the result comes back.
		Intent intent = new Intent(this, ActivitySetSceneModelEdit.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("com.lenovo.bean.ser", scene);
		intent.putExtras(mBundle);
		startActivityForResult(intent, 0);
	}

	private void showDeleteProgress() {
		// waitSeconds is reset before every delete. The dialog cannot be cancelled, so only the
		// response handler or the timer thread ends it.
		waitSeconds = 0;
		progressDialog = ProgressDialog.show(this, "Request to delete", "Deleting，please wait...", true);
		progressDialog.setCancelable(false);
		if (progressDialog.isShowing()) {
			new Thread(new SceneTempDialogTimer(this)).start();

		}
	}

	/**
	 * 获得保存的上次设置的状态
	 */
	private int getSavedSceneType() {
		SharedPreferences settings = getSharedPreferences(AppConstants.PREFS_NAME, MODE_PRIVATE);
		// Returns -1 when no scene type was ever saved.
		return settings.getInt(AppConstants.KEY_SCENE_TYPE, -1);
	}

	final void highlightSelectedScene() {
		// First puts the previously highlighted button back to its plain background, found by the
		// same id formula used in addSceneRow.
		if (lastSceneType > 0) {
			SceneButton b = (SceneButton) this.findViewById(lastSceneType * 1000 + 1);
			if (b != null) {
				switch (lastSceneType) {
				case 1:
					b.setAllBackgroundResource(R.drawable.i_bg_scene_at_selector);
					break;
				case 2:
					b.setAllBackgroundResource(R.drawable.i_bg_scene_sleep_selector);
					break;
				case 3:
					b.setAllBackgroundResource(R.drawable.i_bg_scene_leave_selector);
					break;
				default:
					b.setAllBackgroundResource(R.drawable.i_bg_scene_normal_selector);
					break;
				}
			}
		}

		// Then highlights the saved type with the _2 variant. E.g. a saved type 2 finds view 2001,
		// gives it the sleep _2 selector and sets lastSceneType to 2, so the next call can undo
		// it. If no button has that id, only lastSceneType is updated.
		int sceneType = getSavedSceneType();
		if (sceneType >= 0) {
			SceneButton b = (SceneButton) this.findViewById(sceneType * 1000 + 1);
			if (b != null) {
				switch (sceneType) {
				case 1:
					b.setAllBackgroundResource(R.drawable.i_bg_scene_at_2_selector);
					break;
				case 2:
					b.setAllBackgroundResource(R.drawable.i_bg_scene_sleep_2_selector);
					break;
				case 3:
					b.setAllBackgroundResource(R.drawable.i_bg_scene_leave_2_selector);
					break;
				default:
					b.setAllBackgroundResource(R.drawable.i_bg_scene_normal_2_selector);
					break;
				}
			}

			lastSceneType = sceneType;
		}
	}

	/******************* SceneListener 接口实现 ********************/
	@Override
	public void onScheduleChanged(Scene scene) {
	}

	@Override
	public void onStateChanged(Scene scene) {
		// Only logs the new state; the grid is not redrawn here.
		Logger.log(LogLevel.INFO, TAG, "OnSceneStateChanged", "--" + scene.getName() + "--state:" + scene.getState().toString());
	}

	/******************* ResponseListener 回调响应 ********************/
	/** 更新情景的回调 */
	@Override
	public void onUpdateResult(Object cookie, long requestId, boolean result, String reason) {

	}

	/** 删除情景的回调 */
	@Override
	public void onDeleteResult(Object cookie, long requestId, boolean result, String reason) {

		// Every delete response is logged, including ones for other requests.
		Logger.log(LogLevel.INFO, TAG, "OnRspDelete",
				"--" + String.format("删除设备： id = %d, result = %s, reason = %s", requestId, result, reason));
		// The answer to the last delete of deleteScene (the scene's favourite) posts what = 1,
		// whether result is true or false; other delete responses are ignored.
		if (requestId != this.requestId)
			return;
		Message message = new Message();
		message.what = 1;
		// handler was created on the thread that built this activity, so the message is handled
		// there rather than on the network callback's thread.
		handler.sendMessage(message);
	}

	/** 设置收藏的回调 */
	@Override
	public void onInsertResult(Object cookie, long requestId, boolean result, String reason) {

	}

	/******************** 生命周期 **************************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Re-reads the session's list on every return, whatever the request or result code, which
		// drops any earlier padded copy. Padding and redraw then run as in onCreate.
		sceneList = clientCore.scenes;
		addPaddingIfOdd();
		refreshScenes();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// contentLayout must be found and screenWidth set before refreshScenes, because
		// addSceneRow adds to the one and sizes cells from the other.
		setContentView(R.layout.l_activity_scene);
		contentLayout = (LinearLayout) this.findViewById(R.id.id_lay_content);
		app = (App) this.getApplication();
		app.setSceneTempActivity(this);

		clientCore = app.getClient();
		// Registers for WAN scene events and takes the LAN response listener; both are released in
		// onDestroy.
		clientCore.wanClient.addSceneListener((SceneListener) this);
		clientCore.lanClient.setResponseListener((ResponseListener) this);
		// 实例化收藏
		favoriteManager = new FavoriteManager(this);
		screenWidth = app.getScreenWidth();
		sceneList = clientCore.scenes;
		addPaddingIfOdd();
		refreshScenes();

		// Runs after refreshScenes because it finds the buttons by view id.
		highlightSelectedScene();
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		// Android calls this once per dialog id and keeps the result; onPrepareDialog then fills
		// it in before every show.
		sceneDialog = new FavoriteDeleteDialog(ActivitySceneTemp.this);
		return sceneDialog;
	}

	@Override
	protected void onResume() {
		// Taken again: the screens this page starts take the response listener and drop it.
		clientCore.lanClient.setResponseListener((ResponseListener) this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		Logger.log(LogLevel.INFO, TAG, "onDestroy()", "销毁");

		// Unregisters both listeners and clears the app's reference, so later callbacks and
		// lookups no longer reach this destroyed activity.
		clientCore.wanClient.removeSceneListener((SceneListener) this);
		clientCore.lanClient.clearResponseListener(this);
		app.setSceneTempActivity(null);
		super.onDestroy();
	}

	@Override
	protected void onPrepareDialog(final int id, Dialog dialog) {
		TextView title = (TextView) sceneDialog.findViewById(R.id.id_title_name);
		Button delete = (Button) sceneDialog.findViewById(R.id.id_btn_delete);
		Button favoriteButton = (Button) sceneDialog.findViewById(R.id.id_btn_favorite);
		Button cancel = (Button) sceneDialog.findViewById(R.id.id_btn_back);
		Button modify = (Button) sceneDialog.findViewById(R.id.id_btn_edit);
		// Fills the kept dialog for the current scene; sceneDialog is the instance onCreateDialog
		// returned.
		title.setText(scene.getName());

		// 构造收藏对象
		favorite = new Favorite();
		favorite.setContentType(ContentType.Scene);

		favorite.setContentId(scene.getId());

		favoriteCount = favoriteManager.getFavoriteCount();
		int maxSortId = favoriteManager.getMaxPosition();
		// The favourite built here would go last in the order: a getMaxPosition of -1 gives
		// sequence 1, otherwise max + 1, e.g. 4 gives 5.
		favorite.setSequence(maxSortId == -1 ? 1 : (maxSortId + 1));

		// The result picks the filled or empty favourite image.
		isFavorite = favoriteManager.isFavorite(favorite);
		// 设置图片
		if (isFavorite) {
			favoriteButton.setBackgroundResource(R.drawable.i_bg_favorite_yes);
		} else {
			favoriteButton.setBackgroundResource(R.drawable.i_bg_favorite_no);
		}

		// New listeners are set on every prepare so they act on the current favourite and scene,
		// and each is also given the dialog id.
		favoriteButton.setOnClickListener(new SceneTempFavoriteClickListener(this, favoriteButton, id));
		delete.setOnClickListener(new SceneTempDialogPositiveListener(this, id));

		modify.setOnClickListener(new SceneTempDialogNeutralListener(this, id));

		cancel.setOnClickListener(new SceneTempDialogDismissListener(this, id));
		super.onPrepareDialog(id, dialog);
	}

}
