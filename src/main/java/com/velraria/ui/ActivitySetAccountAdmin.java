/*
 * Lists every account for an administrator and sends freeze, unfreeze and delete requests through
 * the LAN client. Each account becomes a UserItemView row with three actions: tapping the image
 * toggles its freeze flag, tapping the name stores it as the app's selected user and opens
 * ActivitySetAccountAdminUser, and a long press asks for delete confirmation in dialog 0. Before a
 * request goes out, startAction shows a non-cancelable progress dialog and starts a timeout
 * thread. The update and delete responses come back through the ResponseListener callbacks, which
 * turn them into message codes for AccountAdminHandler. The activity registers as the response
 * listener in onCreate and onResume and clears it in onDestroy.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvelin.appliance.UserManager;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.gateway.protocol.lan.callback.UserImgClickListener;
import com.torvelin.gateway.protocol.lan.callback.UserTextClickListener;
import com.torvelin.gateway.protocol.lan.callback.UserTextLongClickListener;
import com.torvelin.util.Logger;
import com.torvelin.util.NetworkUtil;
import com.torvelin.model.LogLevel;
import com.torvelin.model.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import smarthome.linxee.com.R;

/**
 * 设置账号界面
 */
public class ActivitySetAccountAdmin extends TrackedActivity implements
		ResponseListener, UserImgClickListener, UserTextClickListener,
		UserTextLongClickListener {

	private LinearLayout contentLayout;
	private ClientCore clientCore;
	/**
	 * Holds the sequence number of the latest freeze or delete request and is overwritten on each
	 * new request.
	 */
	private long requestId = 1;
	private int screenWidth = 720;
	private App app;
	private UserManager userManager;
	private List users;
	/**
	 * Counts the seconds waited on the current request, and startAction sets it back to zero
	 * before it starts the timeout thread.
	 */
	int waitSeconds = 0;
	/**
	 * pendingUser is the account named in the delete dialog and is set by a long press. freezeUser
	 * is the last account whose image was tapped, and it is set even when the tap is refused for
	 * admin.
	 */
	User pendingUser, freezeUser;

	ProgressDialog progressDialog = null;

	private static String logTag = "ActivitySetAccountAdmin";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_set_accout_admin);

		this.app = (App) this.getApplication();
		this.screenWidth = app.getScreenWidth();
		this.userManager = new UserManager(this);
		this.clientCore = this.app.getClient();
		this.clientCore.lanClient.setResponseListener(this);

		loadUsers();
		findViews();
		refreshList();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Android calls this once per dialog id until removeDialog is called. After that, the same
		// KissFavoriteDialog is reused for later showDialog(0) calls and refilled in
		// onPrepareDialog.
		deleteDialog = new KissFavoriteDialog(this);
		return deleteDialog;
	}

	@Override
	protected void onDestroy() {
		// Drops this activity as the client's response listener once the screen is destroyed.
		this.clientCore.lanClient.setResponseListener((ResponseListener) null);
		super.onDestroy();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		TextView title = (TextView) deleteDialog
				.findViewById(R.id.id_title_name);
		Button btnok = (Button) deleteDialog.findViewById(R.id.id_btn_delete);
		Button btnno = (Button) deleteDialog.findViewById(R.id.id_btn_back);
		// Without a pending account there is nothing to confirm. The dialog is removed instead of
		// prepared and super is skipped, so the next showDialog builds a fresh dialog through
		// onCreateDialog.
		if (pendingUser == null) {
			removeDialog(id);
			return;
		}
		title.setText(pendingUser.getName());

		btnok.setOnClickListener(new AccountAdminDialogConfirmListener(this, id));
		btnno.setOnClickListener(new AccountAdminDialogDismissListener(this, id));

		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected void onResume() {
		// Fetches the client again and re-registers as its listener, because another screen can
		// replace it while this one is hidden. For example, ActivitySetAccountUser sets itself in
		// onCreate and sets null in onDestroy. The list is then rebuilt from UserManager.findAll
		// on every resume.
		clientCore = this.app.getClient();
		this.clientCore.lanClient.setResponseListener(this);
		loadUsers();
		refreshList();
		super.onResume();
	}

	final void loadUsers() {
		this.users = userManager.findAll();
	}

	/**
	 * FREEZE and DELETE choose the progress text in startAction. The other four codes are what the
	 * response callbacks send to the handler.
	 */
	private static final int FREEZE = 1;
	private static final int DELETE = 2;
	private static final int FREEZE_COMPLETE = 4;
	private static final int FREEZE_ERROR = 5;
	private static final int DELETE_COMPLETE = 6;
	private static final int DELETE_ERROR = 7;

    Handler handler = new AccountAdminHandler(this);
	private KissFavoriteDialog deleteDialog;

	/**
	 * 进度条
	 */
	private void startAction(int which, int freeze) {
		waitSeconds = 0;
		switch (which) {
		case FREEZE:
			// freeze is 1 when the account is about to be frozen and 0 when it will be unfrozen,
			// and it changes only the dialog text.
			if (freeze == 1) {
				progressDialog = ProgressDialog.show(this,
						"Freeze the account", "Freezeing,please wait...", true);
			} else {
				progressDialog = ProgressDialog.show(this,
						"Unfreeze the account",
						"Unfreezeing,please wait...", true);
			}
			break;
		case DELETE:
			progressDialog = ProgressDialog.show(this,
					"Delete the account",
					"Deleting，please wait...", true);
			break;
		default:
			break;
		}
		
		// Back cannot dismiss the dialog. The timeout thread starts only for a dialog that is
		// actually showing, and callers check the same condition before sending a request, so a
		// request is sent only while its timeout thread is running.
		progressDialog.setCancelable(false);
		if (progressDialog.isShowing()) {
			Thread thread = new Thread(new AccountAdminTimeoutTask(this));
			thread.start();
		}
	}

	/**
	 * 上传记录日志
	 */
	final void writeLog(String contents) {
		// Writes a row to the remote Log table with the current local time, the logged-in user's
		// name and the platform, leaving Module, Room and Status empty. The insert's response
		// reaches onInsertResult, which ignores it.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");            
		Date curDate = new Date();
		String dateStr = formatter.format(curDate);    
		String username = this.app.getLoginUser().getName();
		String client = this.app.getPlatform();
		String[] names = { "Time", "Content", "Module", "UserName", "Client",
				"Room", "Status" };
		Object[] values = { dateStr, contents, "", username, client, "", "" };
		clientCore.lanClient.insert(this.clientCore.nextSequence(), "Log", names, values);
	}

	/**
	 * 刷新账号列表
	 */
	final void refreshList() {
		// Rebuilds the list from scratch: old rows are removed, one row is added per account in
		// load order, and the create-account button goes last. An empty list therefore shows just
		// that button.
		this.contentLayout.removeAllViews();
		for (User u : (List<User>) this.users) {
			addUserRow(u);
		}
		addCreateAccountButton();
	}

	/**
	 * 添加“新增账号”按键
	 */
	private void addCreateAccountButton() {
		// Uses the same scaling as the account rows, 114 pixels on a 720-wide design, which gives
		// 171 pixels on a 1080-wide screen.
		int rowHeight = (int) (114.0 * this.screenWidth / 720);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, rowHeight);

		LinearLayout createButton = new LinearLayout(this.getApplicationContext());
		params.gravity = Gravity.CENTER_VERTICAL;
		createButton.setBackgroundResource(R.drawable.i_setmenu_selector);
		createButton.setLayoutParams(params);
		createButton.setGravity(Gravity.CENTER_VERTICAL);
		createButton.setOnClickListener(new NewUserOpenListener(this));

		TextView icon = new TextView(this.getApplicationContext());
		icon.setBackgroundResource(R.drawable.i_add_room);
		// Icon size and margins are fixed pixels and do not scale with screenWidth. Text size 20
		// is in sp.
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(85, 80);
		iconParams.leftMargin = 25;
		icon.setLayoutParams(iconParams);
		createButton.addView(icon);

		TextView btnName = new TextView(this.getApplicationContext());
		btnName.setText("create account");
		btnName.setTextSize(20);
		btnName.setTextColor(this.getResources().getColor(
				R.color.color_set_menu));
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
		textParams.leftMargin = 15;
		btnName.setLayoutParams(textParams);
		createButton.addView(btnName);
		contentLayout.addView(createButton);
	}

	private void findViews() {
		this.contentLayout = (LinearLayout) this
				.findViewById(R.id.id_layout_content);
	}

	private void addUserRow(User user) {
		int rowHeight = (int) (114.0 * screenWidth / 720);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, rowHeight);

		UserItemView userItemView = new UserItemView(this, null, user);
		userItemView.setUserImgClickListener(this);
		userItemView.setUserTextClickListener(this);
		userItemView.setUserTextLongClickListener(this);

		userItemView.setLayoutParams(params);
		userItemView.setUserName(user.getName());
		contentLayout.addView(userItemView);
	}

	private void toggleFreeze(User user) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			// Sends the opposite of the current flag. An unfrozen account gets IsFreeze 1 and the
			// Freeze dialog, and a frozen account gets 0 and the Unfreeze dialog.
			startAction(FREEZE, user.isFreeze() == false ? 1 : 0);
			if (progressDialog.isShowing()) {
				requestId = this.clientCore.nextSequence();
				String[] whereName = { "ID" };
				Object[] whereValue = { user.getId() };
				String[] name = { "IsFreeze" };
				Object[] value = { user.isFreeze() == false ? 1 : 0 };
				this.clientCore.lanClient.update(requestId, "User",
						name, value, whereName, whereValue);
			}
		} else {
			Toast.makeText(this, "Network is unavailable.", 1000)
					.show();
		}
	}

	final void deleteUser(User user) {
		// An account named admin is refused here, before any network check or dialog.
		if(user.getName().equals("admin")){
			Toast.makeText(this, "Administrator account cannot be deleted.",
					1000).show();
			return;
		}
		if (NetworkUtil.isNetworkAvailable(this)) {
			startAction(DELETE, 0);
			if (progressDialog.isShowing()) {
				requestId = this.clientCore.nextSequence();
				String[] whereName = { "ID" };
				Object[] whereValue = { user.getId() };
				this.clientCore.lanClient.delete(requestId,
						"User", whereName, whereValue);
			}
		} else {
			Toast.makeText(this, "Network is unavailable.", 1000)
					.show();
		}
	}

	@Override
	public void onUserImgClick(User user) {
		freezeUser = user;
		if(user.getName().equals("admin")){
			Toast.makeText(this, "Administrator account cannot be frozen.",
					1000).show();
			return;
		}
		toggleFreeze(user);
	}

	@Override
	public void onInsertResult(Object sender, long requestId, boolean isSuccessful,
			String message) {

	}

	@Override
	public void onUserTextClick(User user) {
		// ActivitySetAccountAdminUser reads this back through getSelectedUser.
		this.app.setSelectedUser(user);
		Intent intent = new Intent(this, ActivitySetAccountAdminUser.class);
		startActivity(intent);
	}

	@Override
	public void onUpdateResult(Object sender, long requestId,
			boolean isSuccessful, String message) {
		Logger.log(LogLevel.INFO, ActivitySetAccountAdmin.logTag,
				"OnRspUpdate",
				"--"
						+ String.format(
								"Freeze and unfreeze the account： id = %d, result = %s, reason = %s",
								requestId, isSuccessful, message));
		// Every update response is reported as a freeze result, because in this class only
		// toggleFreeze sends updates. The response id is logged but not compared with requestId.
		Message msg = new Message();
		if (isSuccessful) {
			msg.what = FREEZE_COMPLETE;
		} else {
			msg.what = FREEZE_ERROR;
		}
		handler.sendMessage(msg);
	}

	@Override
	public void onUserTextLongClick(User user) {
		// Saves the account for onPrepareDialog, which puts its name in the dialog title.
		this.pendingUser = user;
		showDialog(0);
	}

	@Override
	public void onDeleteResult(Object sender, long requestId,
			boolean isSuccessful, String message) {
		Logger.log(LogLevel.INFO, ActivitySetAccountAdmin.logTag,
				"OnRspDelete",
				"--"
						+ String.format(
								"Delete the account： id = %d, result = %s, reason = %s",
								requestId, isSuccessful, message));
		// Success and failure map to DELETE_COMPLETE and DELETE_ERROR for the handler.
		Message msg = new Message();
		if (isSuccessful) {
			msg.what = DELETE_COMPLETE;
		} else {
			msg.what = DELETE_ERROR;
		}
		handler.sendMessage(msg);
	}

}
