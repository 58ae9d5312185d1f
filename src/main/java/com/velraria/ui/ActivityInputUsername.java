/*
 * Runs the forgotten-password flow: the user enters a username, and the gateway's User row for
 * that account gets a hashed password with IsPwdReset set to 1. When that succeeds, a mail thread
 * is started for the account's e-mail address. In onCreate the activity becomes the LAN client's
 * response listener, and goBack removes it, so update replies only reach this screen while it is
 * open. sendUpdate tags its request with a sequence number, and onUpdateResult forwards only the
 * matching reply to updateHandler. onUpdateSucceeded is the follow-up step, and each step shows a
 * non-cancelable progress dialog with its own timer thread.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torvelin.appliance.UserManager;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.model.User;
import com.torvelin.util.PasswordHasher;

import java.util.Random;

import smarthome.linxee.com.R;

/**
 * 忘记密码：输入用户名，在网关上设置临时密码，再把临时密码发到用户的邮箱
 *
 */
public class ActivityInputUsername extends TrackedActivity implements ResponseListener {
	/**
	 * Static, so the value is shared by every instance of this activity and outlives any one of
	 * them.
	 */
	static String userName;
	/**
	 * Set once per activity instance in onCreate, so it stays the same across repeated submits on
	 * one screen.
	 */
	String tempPassword;
	/**
	 * Must be non-null before onUpdateSucceeded runs, because the mail thread is given its e-mail
	 * address.
	 */
	User user;
	UserManager userDao;
	EditText userNameEdit;

	ProgressDialog updateDialog = null;
	/**
	 * Reset to zero at the start of each sendUpdate, so every attempt starts counting from
	 * scratch.
	 */
	int updateWaitSeconds = 0;
	Handler updateHandler = new SendUpdateHandler(this);

	ProgressDialog emailDialog = null;
	int emailWaitSeconds = 0;
	Handler emailHandler = new SendEmailHandler(this);
	/**
	 * Cleared at the start of each mail step, so a second run does not see the first run's result.
	 */
	boolean emailSent = false;

	/**
	 * Holds the sequence number of the last update sent; onUpdateResult drops replies carrying any
	 * other id, so stale or unrelated updates cannot drive this screen.
	 */
	private long updateRequestId = 0;
	private ClientCore clientCore = null;
	private App app = null;
	private CenterMessageDialog sentDialog;

	private void initViews() {
		userNameEdit = (EditText) findViewById(R.id.id_edit_username);

		TextView titleView = (TextView) findViewById(R.id.id_text_title);
		titleView.setOnClickListener(new InputUsernameBackListener(this));

		Button okButton = (Button) findViewById(R.id.id_btn_ok);
		okButton.setOnClickListener(new UsernameSubmitListener(this));

		Button cancelButton = (Button) findViewById(R.id.id_btn_no);
		cancelButton.setOnClickListener(new InputUsernameCancelListener(this));
	}

	// 在网关上修改密码：保存的是临时密码的哈希值，登录时比较的也是哈希值
	final void sendUpdate(User account) {
		updateWaitSeconds = 0;
		updateDialog = ProgressDialog.show(this, "Reset password",
				"Sending,please wait...", true);
		updateDialog.setCancelable(false);
		if (updateDialog.isShowing()) {
			new Thread(new SendUpdateTimerThread(this)).start();
			// Taken right before the send, so the stored id matches the reply that will come back
			// to onUpdateResult.
			updateRequestId = clientCore.nextSequence();
			String[] columns = new String[] { "Password", "IsPwdReset" };
			Object[] values = new Object[] {
					PasswordHasher.hash(account.getPassword()), 1 };
			clientCore.lanClient.update(updateRequestId, "User", columns,
					values, new String[] { "ID" },
					new Object[] { account.getId() });
		}
	}

	// 密码已修改，发送邮件
	final void onUpdateSucceeded() {
		emailWaitSeconds = 0;
		emailSent = false;
		emailDialog = ProgressDialog.show(this, "send e-mail",
				"sending,please wait...", true);
		emailDialog.setCancelable(false);
		if (emailDialog.isShowing()) {
			new Thread(new SendEmailTimerThread(this)).start();
			new Thread(new PasswordResetMailThread(this, user.getEmail())).start();
		}
	}

	// 退出Activity
	final void goBack() {
		// Unregistering before finish keeps later LAN replies from being delivered to a finished
		// activity.
		clientCore.lanClient.setResponseListener(null);
		finish();
	}

	@Override
	public void onInsertResult(Object sender, long requestId, boolean result,
			String reason) {
	}

	@Override
	public void onUpdateResult(Object sender, long requestId, boolean result,
			String reason) {
		// The result is not acted on here but passed to updateHandler: what is 1 for success and 2
		// for failure.
		if (requestId == updateRequestId) {
			Message message = new Message();
			message.what = result ? 1 : 2;
			updateHandler.sendMessage(message);
		}
	}

	@Override
	public void onDeleteResult(Object sender, long requestId, boolean result,
			String reason) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_inputusername);
		app = (App) getApplication();
		clientCore = app.getClient();
		// Replaces any previous response listener on the shared LAN client; goBack sets it back to
		// null.
		clientCore.lanClient.setResponseListener(this);
		userDao = new UserManager(this);
		// 六位数字的临时密码
		tempPassword = String.valueOf(100000 + new Random().nextInt(900000));
		initViews();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Only id -1, the sent-to-e-mail notice, builds a dialog; any other id returns null.
		if (id == -1) {
			sentDialog = new CenterMessageDialog(this, "Note!",
					"The temporary password has been sent to your e-mail.");
			sentDialog.setCancelable(false);
			dialog = sentDialog;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		if (id == -1) {
			// Uses the sentDialog field stored by onCreateDialog, and reattaches the exit listener
			// every time the dialog is shown.
			Button okButton = (Button) sentDialog.findViewById(R.id.id_btn_ok);
			okButton.setOnClickListener(new InputUsernameExitListener(this));
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through goBack, so the LAN listener is cleared before the activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
