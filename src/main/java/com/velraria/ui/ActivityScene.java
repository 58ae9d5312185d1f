/*
 * Shows the scenes in clientCore.scenes as a two-column grid of buttons and deletes or favourites
 * a chosen scene through a dialog. onCreate registers for scene state changes on wanClient and
 * responses on lanClient, pads an odd list with a blank cell, draws the grid and asks wanClient to
 * refresh. State changes and delete answers are handed on as messages to two handlers. deleteScene
 * and onPrepareDialog both work on the scene field, which must hold the chosen scene before they
 * run, and onDestroy removes both listeners.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvelin.appliance.FavoriteManager;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.gateway.protocol.event.listener.SceneListener;
import com.torvelin.model.ContentType;
import com.torvelin.model.DeviceState;
import com.torvelin.model.Favorite;
import com.torvelin.model.LogLevel;
import com.torvelin.model.Scene;
import com.torvelin.util.AppConstants;
import com.torvelin.util.Logger;
import com.torvelin.util.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import smarthome.linxee.com.R;

/**
 * 情景
 */
@Deprecated
public class ActivityScene extends TrackedActivity implements ResponseListener,
		SceneListener {
	private static String tag = ActivityScene.class.getSimpleName();

	private LinearLayout contentLayout = null;
	private LinearLayout rowLayout = null;

	/**
	 * Raw list that starts as clientCore.scenes and may be replaced by a padded copy;
	 * refreshScenes reads it by index and casts each item to Scene.
	 */
	ArrayList scenes = null;
	private App app = null;
	private int screenWidth = 720;

	ClientCore clientCore = null;

	Scene scene;
	Favorite favorite;

	int waitSeconds = 0;
	/**
	 * Id of the most recent delete sent by deleteScene, or -1 before the first one.
	 */
	long pendingRequestId = -1;

	/**
	 * Both values are set in onPrepareDialog for the scene the dialog shows: whether it is already
	 * a favourite, and how many favourites exist.
	 */
	boolean favorited =false;
	int favoriteCount = 0;

	ProgressDialog progressDialog = null;
	private FavoriteDeleteDialog favoriteDeleteDialog;
	private FavoriteManager favoriteManager;
	
	final void addPlaceholder() {
		if (this.scenes.size() > 0 && this.scenes.size() % 2 != 0) {
			Scene scene = new Scene();
			// A row is attached to contentLayout only when its second item is added. An odd count
			// therefore gets a blank id -1 cell so the last scene is shown: 5 scenes become 6, and
			// the third row has an empty right half. An empty list gets no placeholder. It is added
			// to a copy, so the session's scene list stays as the Scene table has it.
			scene.setId(-1);
			this.scenes = new ArrayList(this.scenes);
			this.scenes.add(scene);
		}
	}

	private void addItem(Scene scene, boolean newRow) {
		System.out.println("------showBigLine:"+scene.getName()+","+scene.getState().toString());
		LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// rowLayout persists between calls, so a call with newRow false adds to the row created by
		// the previous call with true.
		if (newRow) {
			rowLayout = new LinearLayout(getApplicationContext());
			rowLayout.setLayoutParams(rowLayoutParams);
			rowLayout.setGravity(Gravity.CENTER);
		}

		// Width 0 with weight 1 splits each row evenly between its two cells.
		LinearLayout itemLayout = new LinearLayout(getApplicationContext());
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		param.weight = 1;
		param.setMargins(7, 14, 7, 0);
		itemLayout.setLayoutParams(param);
		itemLayout.setGravity(Gravity.CENTER);
		
		// Each cell is half the screen minus AppConstants.itemSpacing. If that spacing were 20 on
		// a 720 px screen, buttonWidth would be 340 and the blank cell 340 * 29 / 34 = 290 px
		// high.
		int buttonWidth = screenWidth / 2
				- AppConstants.itemSpacing;
		// Ids 1, 2 and 3 get their own artwork and click listeners, with 2 and 3 sharing one
		// long-click listener; every other id uses the custom artwork and listeners. An Open state
		// selects the open background and any other state the closed one.
		switch (scene.getId()) {
		case -1:
			View view = new View(getApplicationContext());
			param = new LinearLayout.LayoutParams(buttonWidth,
					(buttonWidth * 29) / 34);
			view.setLayoutParams(param);
			itemLayout.addView(view);
			break;
		case 1:// 我回来了
			SceneButton sceneButton1 = new SceneButton(this, null,
					buttonWidth);
			sceneButton1.setName(scene.getName());
			sceneButton1.setTag(scene);
			// The view id is the scene id times 1000 plus 1, so scene 1 gets 1001 and scene 12
			// gets 12001.
			sceneButton1.setId(scene.getId()*1000+1);
			if (scene.getState()==DeviceState.Open) {
				sceneButton1.setAllBackgroundResource(R.drawable.i_bg_scene_at_open);
			}
			else {
				sceneButton1.setAllBackgroundResource( R.drawable.i_bg_scene_at_close);
			}
			sceneButton1.setOnClickListener(new SceneAtHomeClickListener(this));
			sceneButton1.setOnLongClickListener(new SceneAtHomeLongClickListener(this));
			itemLayout.addView(sceneButton1);
			break;
		case 2:// 睡觉
			SceneButton sceneButton2 = new SceneButton(this, null,
					buttonWidth);
			sceneButton2.setName(scene.getName());
			sceneButton2.setTag(scene);
			sceneButton2.setId(scene.getId()*1000+1);
			if (scene.getState()==DeviceState.Open) {
				sceneButton2.setAllBackgroundResource(R.drawable.i_bg_scene_sleep_open);
			}
			else {
				sceneButton2.setAllBackgroundResource( R.drawable.i_bg_scene_sleep_close);
			}
			sceneButton2.setOnClickListener(new SceneSleepClickListener(this));
			sceneButton2.setOnLongClickListener(new SceneSleepLeaveLongClickListener(this));
			itemLayout.addView(sceneButton2);
			break;
		case 3:// 离家
			SceneButton sceneButton3 = new SceneButton(this, null,
					buttonWidth);
			sceneButton3.setName(scene.getName());
			sceneButton3.setTag(scene);
			sceneButton3.setId(scene.getId()*1000+1);
			if (scene.getState()==DeviceState.Open) {
				sceneButton3.setAllBackgroundResource(R.drawable.i_bg_scene_leave_open);
			}
			else {
				sceneButton3.setAllBackgroundResource( R.drawable.i_bg_scene_leave_close);
			}
			sceneButton3.setOnClickListener(new SceneLeaveClickListener(this));
			sceneButton3.setOnLongClickListener(new SceneSleepLeaveLongClickListener(this));
			itemLayout.addView(sceneButton3);
			break;
			
		default:// 自定义
			SceneButton sceneButton4 = new SceneButton(this, null,
					buttonWidth);
			sceneButton4.setName(scene.getName());
			sceneButton4.setTag(scene);
			sceneButton4.setId(scene.getId()*1000+1);
			if (scene.getState()==DeviceState.Open) {
				sceneButton4.setAllBackgroundResource( R.drawable.i_bg_scene_normal_open);
			}
			else {
				sceneButton4.setAllBackgroundResource( R.drawable.i_bg_scene_normal_close);
			}
			sceneButton4.setOnClickListener(new SceneCustomClickListener(this));
			sceneButton4.setOnLongClickListener(new SceneCustomLongClickListener(this));
			itemLayout.addView(sceneButton4);
			break;
		}

		if (newRow==true) {
			rowLayout.addView(itemLayout);
		} else {
			rowLayout.addView(itemLayout);
			contentLayout.addView(rowLayout);
		}
	}

	/**
	 * Writes one Log row through lanClient under a fresh sequence number; Module, Room and Status
	 * are sent as empty strings.
	 */
	final void logEvent(String content) {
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

	// 刷新
	final void refreshScenes() {
		// Clears the grid and rebuilds it. Index 0 and every even index start a row, so scenes 0
		// and 1 share the first row and 2 and 3 the second.
		contentLayout.removeAllViews();
		for (int i = 0; i < scenes.size(); i++) {
			if (i % 2 == 0) {
				addItem((Scene) scenes.get(i), true);
			} else {
				addItem((Scene) scenes.get(i), false);
			}
		}
	}

	// 删除情景
	final void deleteScene() {
		// Default scenes with ids 1, 2 and 3 only get a toast and are never sent for deletion.
		if (scene.getId() == 1||scene.getId()==2||scene.getId()==3) {
			Toast.makeText(this, "Default scene cannot be deleted.",
					1000).show();
		} else {
			if (NetworkUtil.isNetworkAvailable(this)) {
				showDeleteProgress();
				if (progressDialog.isShowing()) {
					// Two deletes go out: the Scene row by ID, then the Favorite rows that match
					// the scene id with ContentType Scene.
					pendingRequestId = clientCore.nextSequence();
					String[] columns = new String[] { "ID" };
					Object[] values = new Object[] { scene.getId() };
					clientCore.lanClient.delete(pendingRequestId, "Scene",
							columns, values);
					
					pendingRequestId = clientCore.nextSequence();
					String[] columns2 = new String[] { "ContentID","ContentType"};
					Object[] values2 = new Object[] { scene.getId(),ContentType.Scene.toString()};
					clientCore.lanClient.delete(pendingRequestId, "Favorite",
							columns2, values2);
				}
			} else {
				Toast.makeText(this, "Network is unavailable.",
						1000).show();
			}
		}
	}

	// 显示删除等待框
	private void showDeleteProgress() {
		// waitSeconds is reset before the runnable, which is given this activity, starts on its
		// own thread; the dialog cannot be cancelled by the user.
		waitSeconds = 0;
		progressDialog = ProgressDialog.show(this, "Request to delete",
				"Deleting,please wait...", true);
		progressDialog.setCancelable(false);
		if (progressDialog.isShowing()) {
			SceneDialogTimer willRunnable = new SceneDialogTimer(
					this);
			Thread willThread = new Thread(willRunnable);
			willThread.start();
		}
	}

	@Override
	public void onStateChanged(Scene sender) {
		Logger.log(LogLevel.INFO, tag, "OnSceneStateChanged", "--"
				+ sender.getName()+"--state:"+sender.getState().toString());
		// The changed scene is sent to iconHandler as message.obj with what 1.
		Message message = new Message();
		message.what = 1;
		message.obj = sender;
		iconHandler.sendMessage(message);
	}

	@Override
	public void onInsertResult(Object sender, long requestId,
			boolean bSuccess, String error) {

	}

	@Override
	public void onScheduleChanged(Scene sender) {
	}

	@Override
	public void onUpdateResult(Object sender, long requestId,
			boolean bSuccess, String error) {

	}

	/**
	 * deleteHandler receives what 1 from onDeleteResult, and iconHandler receives the changed
	 * Scene from onStateChanged.
	 */
	public Handler deleteHandler = new SceneDeleteHandler(this);
	
	private Handler iconHandler =  new SceneIconHandler(
			this);
	@Override
	public void onDeleteResult(Object sender, long requestId,
			boolean bSuccess, String error) {
		Logger.log(LogLevel.INFO, tag, "OnRspDelete", "--"
				+ String.format("删除设备： id = %d, result = %s, reason = %s",
						requestId, bSuccess, error));

		// Only the answer to the last delete of deleteScene (the scene's favourite) posts what 1.
		if (requestId != pendingRequestId)
			return;
		Message message = new Message();
		message.what = 1;
		deleteHandler.sendMessage(message);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_scene);

		contentLayout = (LinearLayout) findViewById(R.id.id_lay_content);

		app = (App) getApplication();
		clientCore = app.getClient();
		clientCore.wanClient.setSceneListener(this);
		clientCore.lanClient.setResponseListener(this);

		favoriteManager = new FavoriteManager(this);
		screenWidth = app.getScreenWidth();
		// The cast does not copy, so scenes is the same list as clientCore.scenes until
		// addPlaceholder copies it.
		scenes = (ArrayList) clientCore.scenes;
		addPlaceholder();
		refreshScenes();
		// The grid is drawn first from the list already held, and only then is wanClient asked to
		// refresh.
		clientCore.wanClient.refresh();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// A new FavoriteDeleteDialog is made for any id and kept in the field that onPrepareDialog
		// reads; onPrepareDialog runs before each showing and fills it for the current scene.
		favoriteDeleteDialog = new FavoriteDeleteDialog(this);
		return favoriteDeleteDialog;
	}

	@Override
	protected void onDestroy() {
		Logger.log(LogLevel.INFO, tag, "onDestroy()", "销毁");
		// The lanClient response listener is dropped only while it is still this screen's.
		clientCore.wanClient.removeSceneListener(this);
		clientCore.lanClient.clearResponseListener(this);
		super.onDestroy();
	}

	@Override
	protected void onPrepareDialog(final int id, Dialog dialog) {
		TextView sceneTextView = (TextView) favoriteDeleteDialog
				.findViewById(R.id.id_title_name);
		Button deleteButton = (Button) favoriteDeleteDialog
				.findViewById(R.id.id_btn_delete);
		Button favoriteButton = (Button) favoriteDeleteDialog
				.findViewById(R.id.id_btn_favorite);
		Button cancelButton = (Button) favoriteDeleteDialog
				.findViewById(R.id.id_btn_back);
		
		sceneTextView.setText(scene.getName());
		
		//初始化收藏
		favorite = new Favorite();
		favorite.setContentType(ContentType.Scene);
		favorite.setContentId(scene.getId());
		
			favoriteCount = favoriteManager.getFavoriteCount();
			int MaxPosition = favoriteManager.getMaxPosition();
			int position = MaxPosition == -1 ? 1 : ++MaxPosition;
			favorite.setSequence(position);
		
		// favorited chooses the favourite button's artwork. The favourite, delete and cancel
		// listeners each receive the dialog id, and the favourite listener also gets the button.
		favorited = favoriteManager.isFavorite(favorite);
		if (favorited) {
			favoriteButton.setBackgroundResource(R.drawable.i_bg_favorite_yes);
		} else {
			favoriteButton.setBackgroundResource(R.drawable.i_bg_favorite_no);
		}
		
		
		favoriteButton.setOnClickListener(new SceneFavoriteClickListener(this, favoriteButton, id));
		deleteButton.setOnClickListener(new SceneDialogPositiveListener(
				this, id));
		cancelButton.setOnClickListener(new SceneDialogDismissListener(this, id));
		super.onPrepareDialog(id, dialog);
	}

}
