/*
 * Edits one field of the selected user and sends it to the LAN gateway. onCreate reads the field
 * kind from the intent and takes the LAN response listener. initViews then sets the texts, input
 * types and button listeners for that kind. submit shows a non-cancellable progress dialog, starts
 * a timeout thread and sends a User table update keyed by the user's ID, and onUpdateResult posts
 * the outcome to handler. validateInput checks a value by field kind before it is sent.
 */
package com.velraria.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.torvelin.appliance.UserManager;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.util.AppConstants;
import com.torvelin.util.NameValidator;
import com.torvelin.util.NetworkUtil;
import com.torvelin.util.PasswordHasher;
import com.torvelin.model.User;

import smarthome.linxee.com.R;

/**
 * Edits one field of the current user, chosen by editType: 111 name, 112 password, 113 phone 1,
 * 114 phone 2, 115 e-mail. The change is sent as a LAN update and the result comes back through
 * onUpdateResult.
 */
public class ActivitySetAccounAdmintUserEdit extends TrackedActivity implements ResponseListener {
	/**
	 * The user being edited, taken from app.getSelectedUser in onCreate and again in onResume; it
	 * may differ from the logged-in user.
	 */
	private User user;
	UserManager userManager;
	private Button confirmButton;
	private Button cancelButton;
	EditText inputField;
	EditText confirmField;
	/**
	 * inputValue is the value submit stores, so it must be set before submit is called.
	 */
	String inputValue;
	String confirmValue;
	private TextView passwordLabel;
	private TextView confirmLabel;
	private TextView titleText;
	private RelativeLayout topLayout;
	App app;
	/**
	 * Name of the logged-in user, read in onCreate.
	 */
	String operatorName;

	/**
	 * Field kind from the intent. It is 0 when the extra is absent, which matches no case, so no
	 * labels change and submit sends no update.
	 */
	int editType = 0;
	private int screenWidth = 720;

	ProgressDialog progressDialog = null;
	int waitSeconds = 0;
	private ClientCore clientCore = null;
	/**
	 * Sequence of the last update sent; onUpdateResult does not compare against it.
	 */
	private long requestId = -1;
	/**
	 * Gets what = 1 or 2 from onUpdateResult.
	 */
	public Handler handler = new UserEditHandler(this);

	private void initViews() {

		int topHeight = 0;

		// Top bar is 11/90 of the screen width, e.g. 720 px gives 88.
		topHeight = screenWidth * 11 / 90;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, topHeight);
		topLayout = (RelativeLayout) this.findViewById(R.id.layout_top);
		topLayout.setLayoutParams(lp);
		// 增加返回按钮

		passwordLabel = (TextView) findViewById(R.id.id_text_password);
		confirmLabel = (TextView) findViewById(R.id.id_text_passwor);
		titleText = (TextView) findViewById(R.id.id_text_title);
		// The title text also acts as the back control.
		titleText.setOnClickListener(new UserEditCloseClickListener(this));
		inputField = (EditText) findViewById(R.id.id_edit_password);
		confirmField = (EditText) findViewById(R.id.id_edit_passwordagain);

		// Password entry masks both fields, and phone entries bring up a numeric keyboard. Name
		// and e-mail keep the layout's input type.
		switch (editType) {
		case 111:// 用户名
			titleText.setText("< please reenter your usernmae");
			passwordLabel.setText("enter the new username");
			confirmLabel.setText("confirm the new username");
			break;

		case 112:// 密码

			titleText.setText("< please reenter your password");
			passwordLabel.setText("enter the new password");
			confirmLabel.setText("confirm the new password");
			inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			confirmField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

			break;

		case 113:// 电话1
			titleText.setText("< please reenter your telephone number1");
			passwordLabel.setText("enter the new telephone number1");
			confirmLabel.setText("confirm the new telephone number1");
			inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
			confirmField.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;

		case 114:// 电话2
			titleText.setText("< please reenter yourtelephone number2");
			passwordLabel.setText("enter the newtelephone number2");
			confirmLabel.setText("confirm the newtelephone number2");
			inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
			confirmField.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;

		case 115:// 邮箱
			titleText.setText("< please reenter your e-mail");
			passwordLabel.setText("enter the new e-mail");
			confirmLabel.setText("confirm the new e-mail");
			break;

		default:
			break;
		}

		// initViews runs from both onCreate and onResume, so these listeners are bound anew each
		// time.
		confirmButton = (Button) this.findViewById(R.id.id_btn_ok);
		cancelButton = (Button) this.findViewById(R.id.id_btn_cancel);
		confirmButton.setOnClickListener(new AdminUserEditSaveListener(this));
		cancelButton.setOnClickListener(new AdminUserEditCancelListener(this));
	}

	/** 内部方法 **/
	final boolean validateInput(String p) {
		// An empty value is rejected for every kind. Names, passwords and e-mails are then checked
		// by NameValidator, while phone numbers only need to be non-empty.
		if (p.length() == 0) {
			Toast.makeText(this, "Not null", 1000).show();
			return false;
		}

		switch (editType) {
		case 111:
			if (!NameValidator.isValidUserName(p)) {
				Toast.makeText(this, "Username is illegal", 1000).show();
				return false;
			}
			break;
		case 112:
			if (!NameValidator.isValidPassword(p)) {
				Toast.makeText(this, "The password must contains 6-20 digit " + "letters, numbers, minus sign or underline", 1000)
						.show();
				return false;
			}
			break;

		case 115:

			if (!NameValidator.isValidEmail(p)) {
				Toast.makeText(this, " e-mail is illegal", 1000).show();
				return false;
			}

			break;

		default:
			break;
		}
		return true;
	}

	private void showProgress() {

		// waitSeconds is reset before each request, and the timer starts only if the dialog is
		// showing.
		waitSeconds = 0;
		progressDialog = ProgressDialog.show(ActivitySetAccounAdmintUserEdit.this, "Request modify",
				"modifying，please wait...", true);
		progressDialog.setCancelable(false);

		if (progressDialog.isShowing()) {
			new Thread(new AdminUserEditTimeoutTask(this)).start();
		}

	}

	/******************* 内部方法 *********************/
	final void writeLog(String content) {// ログを書き込む
		// Builds one Log row whose columns and values match by position. The login user must be
		// non-null, and the insert's sequence is not stored, so its response is not matched.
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

	final void submit() {
		// Nothing is sent without network, and the update is sent only once the progress dialog
		// shows.
		if (NetworkUtil.isNetworkAvailable(this)) {
			showProgress();
			if (progressDialog.isShowing()) {
				// 修改用户信息
				if (user != null) {
					// Every kind updates the User row whose ID equals the edited user's id, under
					// one fresh sequence number.
					requestId = clientCore.nextSequence();
					String[] contiditonColumn = new String[] { "ID" };
					Object[] conditionValue = new Object[] { user.getId() };

					switch (editType) {
					case 111:// 用户名
						String[] columns = new String[] { "Name" };
						Object[] values = new Object[] { inputValue };
						clientCore.lanClient.update(requestId, "User", columns, values, contiditonColumn, conditionValue);
						break;
					case 112:// 密码

						columns = new String[] { "Password", "IsPwdReset" };
						// The password is stored as PasswordHasher's hash, not as typed, and
						// IsPwdReset is set to 0 in the same update.
						values = new Object[] { PasswordHasher.hash(inputValue), 0 };
						clientCore.lanClient.update(requestId, "User", columns, values, contiditonColumn, conditionValue);

						break;
					case 113:// 电话1的修改

						columns = new String[] { "Phone1" };
						values = new Object[] { inputValue };
						clientCore.lanClient.update(requestId, "User", columns, values, contiditonColumn, conditionValue);

						break;

					case 114:// 电话2的修改
						columns = new String[] { "Phone2" };
						values = new Object[] { inputValue };
						clientCore.lanClient.update(requestId, "User", columns, values, contiditonColumn, conditionValue);
						break;

					case 115:// 邮箱的改动
						columns = new String[] { "EMail" };
						values = new Object[] { inputValue };
						clientCore.lanClient.update(requestId, "User", columns, values, contiditonColumn, conditionValue);
						break;
					default:
						break;
					}

				}

			}
		} else {
			Toast.makeText(this, "Network is unavailable.", 1000).show();
		}

	}

	/************************* 请求回应 ****************************/

	/** 更新用户的回调 */
	@Override
	public void onUpdateResult(Object cookie, long requestId, boolean result, String reason) {
		// Any update response reaching this listener posts 1 on success or 2 on failure; the
		// request id is not checked.
		Message message = new Message();
		if (result) {
			message.what = 1;

		} else {
			message.what = 2;

		}
		handler.sendMessage(message);

	}

	/** 设置收藏的回调 */
	@Override
	public void onInsertResult(Object cookie, long requestId, boolean result, String reason) {

	}

	/** 删除用户的回调 */
	@Override
	public void onDeleteResult(Object cookie, long requestId, boolean result, String reason) {

	}

	/************ 生命周期 ***************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before initViews, which picks the labels and input types by it.
		editType = this.getIntent().getIntExtra(AppConstants.EXTRA_ACCOUNT_FIELD, 0);
		setContentView(R.layout.l_activity_acountuser);

		app = (App) this.getApplication();
		screenWidth = app.getScreenWidth();

		userManager = new UserManager(this);
		// 注册协议
		clientCore = app.getClient();
		clientCore.lanClient.setResponseListener((ResponseListener) this);
		user = app.getSelectedUser();
		// getLoginUser must be non-null here.
		operatorName = app.getLoginUser().getName();
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Clears the shared LAN listener so responses stop reaching this screen.
		clientCore.lanClient.setResponseListener((ResponseListener) null);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Re-reads the selected user and rebuilds the views each time the screen comes back to the
		// front.
		user = app.getSelectedUser();
		initViews();
		super.onResume();
	}

}
