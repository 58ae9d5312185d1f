/*
 * Lets a user enter a new account (name, password twice, e-mail and two optional phone numbers)
 * and sends it to the gateway as one User row. onCreate makes this activity the lanClient response
 * listener and builds the views. validateInputs checks and stores the fields, and createUser shows
 * a blocking progress dialog with a timer thread and sends the insert with the password hashed.
 * onInsertResult passes on, as a handler message, only the answer whose id matches that insert,
 * and exitActivity drops the listener and finishes.
 */
package com.velraria.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvelin.appliance.UserManager;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.model.LogLevel;
import com.torvelin.util.Logger;
import com.torvelin.util.NameValidator;
import com.torvelin.util.NetworkUtil;
import com.torvelin.util.PasswordHasher;

import java.text.SimpleDateFormat;
import java.util.Date;

import smarthome.linxee.com.R;

/**
 * 新建用户
 *
 */
public class ActivityNewUser extends TrackedActivity implements ResponseListener {
	private static String tag = ActivityNewUser.class.getSimpleName();
	private EditText nameEdit;
	private EditText passwordEdit;
	private EditText confirmEdit;
	private EditText phone1Edit;
	private EditText phone2Edit;
	private EditText emailEdit;
	private Button okButton;
	private TextView titleView;

	/**
	 * Id of the pending User insert. onInsertResult ignores answers with any other id, such as
	 * those for logEvent rows.
	 */
	private long requestId = 1;
	private ClientCore clientCore = null;
	private App app = null;

	int waitSeconds = 0;
	ProgressDialog progressDialog = null;
	private int screenWidth = 720;
	
	private RelativeLayout topLayout;
	/**
	 * Trimmed input written by validateInputs and read by createUser, so validation has to run
	 * before creation.
	 */
	String name;
	private String password,confirmPassword,phone1,phone2,email;
	UserManager userManager;
	
	private void initViews() {
		nameEdit = (EditText) findViewById(R.id.id_edit_user);
		passwordEdit = (EditText) findViewById(R.id.id_edit_password);
		confirmEdit = (EditText) findViewById(R.id.id_edit_pwd2);
		phone1Edit = (EditText) findViewById(R.id.id_edit_phone1);
		phone2Edit = (EditText) findViewById(R.id.id_edit_phone2);
		emailEdit = (EditText) findViewById(R.id.id_edit_email);
		
		titleView = (TextView) findViewById(R.id.id_text_title);
		titleView.setOnClickListener(new NewUserBackListener(this));

		topLayout = (RelativeLayout) findViewById(R.id.layout_top);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (screenWidth * 11) / 90);
		topLayout.setLayoutParams(param);
		
		okButton=(Button) findViewById(R.id.id_btn_ok);
		okButton.setOnClickListener(new NewUserSubmitListener(this));
	}

	/**
	 * 记录事件日志
	 * 
	 * @param content
	 */
	final void logEvent(String content) {
		// Writes one Log row through lanClient under a fresh sequence number. That number is not
		// stored in requestId, so onInsertResult does not act on this row's answer.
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

	// 判断是否已经填写完整
	final boolean validateInputs() {
		// result starts false and only the innermost branch sets it true, so any failed check
		// returns false after a single toast. The order is: name, both passwords and e-mail
		// present, then the user name rule, the password rule, matching entries, distinct phones
		// and finally the e-mail rule.
		boolean result = false;

		name = nameEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		confirmPassword = confirmEdit.getText().toString().trim();
		phone1 = phone1Edit.getText().toString().trim();
		phone2 = phone2Edit.getText().toString().trim();
		email =  emailEdit.getText().toString().trim();

		if (name.length() == 0|| password.length() == 0||confirmPassword.length() == 0||email.length() == 0) {
			Toast.makeText(this, "The items with asterisk must be filled.",
					1000).show();
		} else {
			if (NameValidator.isValidUserName(name)==false) {
				Toast.makeText(this, "Username is illegal.", 1000).show();
			}else {
					if(NameValidator.isValidPassword(password)==false) {
						Toast.makeText(this, "The password must be 6-20 letters, digits, underscores", 1000).show();
					}else {
						if(!password.equals(confirmPassword)) {
							Toast.makeText(this, "The passwords are entered twice inconsistently.", 1000).show();
						}else {
							// Phones are optional and clash only when both are filled and equal:
							// "123" with an empty second number passes, while "123" twice fails.
							if(phone1.length()!=0&&phone2.length()!=0&&phone1.equals(phone2)) {
								Toast.makeText(this, "Number1 and number2 can't be the same", 1000).show();
							}else {
								if(NameValidator.isValidEmail(email)==false) {
									Toast.makeText(this, "E-mail is illegal.", 1000).show();
								}else {
									result = true;
								}
							}
						}
					}
				
			}
		}
		return result;
	}

	// 展示添加进度
	private void showCreateProgress() {
		// waitSeconds is reset before the runnable, which is given this activity, starts on its
		// own thread; the dialog cannot be cancelled by the user.
		waitSeconds = 0;
		progressDialog = ProgressDialog.show(this, "Create user",
				"Creating,please wait...", true);
		progressDialog.setCancelable(false);
		if (progressDialog.isShowing()) {
			NewUserTimer willRunnable = new NewUserTimer(
					this);
			Thread willThread = new Thread(willRunnable);
			willThread.start();
		}
	}

	// 添加
	final void createUser() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			showCreateProgress();
			if (progressDialog.isShowing()) {
				// requestId is taken before the insert so the answer can be matched. The password
				// is sent as PasswordHasher.hash of the trimmed entry, and every account made here
				// has IsAdmin 0 and IsPwdReset 1.
				requestId = clientCore.nextSequence();
				String[] columns = new String[] { "Name", "Password", "EMail",
						"Phone1", "Phone2", "IsAdmin", "IsPwdReset" };
				Object[] values = new Object[] { name, PasswordHasher.hash(password),
						email, phone1, phone2, 0, 1 };
				clientCore.lanClient.insert(requestId, "User",
						columns, values);
			}
		} else {
			Toast.makeText(this, "Network is unavailable.", 1000)
					.show();
		}
	}

	// 退出Activity
	final void exitActivity() {
		// The listener is cleared before finish so this activity stops receiving lanClient
		// answers.
		clientCore.lanClient.setResponseListener(null);
		finish();
	}

	@Override
	public void onInsertResult(Object sender, long requestId,
			boolean bSuccess, String error) {
		// Only the answer to the User insert from createUser is logged and posted: what 1 on
		// success, 2 on failure.
		if (requestId == this.requestId) {
			Logger.log(LogLevel.INFO, tag, "OnRspInsert", "--"
					+ String.format("新建用户： id = %d, result = %s, reason = %s",
							requestId, bSuccess, error));

			Message message = new Message();
			if (bSuccess) {
				message.what = 1;
			} else {
				message.what = 2;
			}
			handler.sendMessage(message);
		}
	}

	@Override
	public void onUpdateResult(Object sender, long requestId,
			boolean bSuccess, String error) {

	}

	@Override
	public void onDeleteResult(Object sender, long requestId,
			boolean bSuccess, String error) {

	}

	 /**
	  * Receives the what 1 or what 2 message from onInsertResult.
	  */
	 Handler handler = new NewUserMessageHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_newuser);
		app = (App) getApplication();
		clientCore = app.getClient();
		// This activity stays the lanClient response listener until exitActivity clears it;
		// onDestroy does not.
		clientCore.lanClient.setResponseListener(this);
		screenWidth = app.getScreenWidth();
		
		userManager = new UserManager(this);

		// initViews comes after screenWidth is read, because the top bar height is computed from
		// it.
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves through exitActivity and returns false; other keys go to the superclass.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 退出
			exitActivity();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
