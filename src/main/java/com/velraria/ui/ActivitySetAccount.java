/*
 * Shows the logged-in user's own account as five tappable rows (name, password, phone 1, phone 2,
 * email) and opens ActivitySetAccountUser to edit the row that was tapped. The record is looked up
 * and the rows are refilled in onCreate and again in every onResume, so coming back from the edit
 * screen shows whatever UserManager holds at that point. Each tap sends a field code in the
 * AppConstants.EXTRA_ACCOUNT_FIELD extra, and the edit screen reads that code as its mode.
 */
package com.velraria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvelin.appliance.UserManager;
import com.torvelin.util.AppConstants;
import com.torvelin.model.User;

import smarthome.linxee.com.R;

/**
 * 修改“设置账户信息”相关
 */
public class ActivitySetAccount extends TrackedActivity implements
		View.OnClickListener {

	/**
	 * The 720 default matches the design width, and onCreate replaces it with the app's measured
	 * width before any row is sized.
	 */
	private int screenWidth = 720;

	private RelativeLayout userLayout, pwdLayout, phone1Layout, phone2Layout,
			emailLayout;
	private LinearLayout titleLayout;
	private TextView userText, phone1Text, phone2Text, emailText, titleText;

	private App app;
	private UserManager userManager;
	private User user;

	/**
	 * 获取当前用户详细信息；
	 */
	private void loadUser() {
		// Looks up the stored record by the logged-in user's name. A null result leaves the text
		// fields showing their layout text.
		user = userManager.getUserByName(app.getLoginUser().getName());
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.id_text_title);

		titleText.setOnClickListener(new AccountCancelListener(this));

		// Scales a 114-pixel row from the 720-wide design to the real screen width, so a 1080-wide
		// screen gives 114*1080/720 = 171 pixels. The cast drops any fraction, and the -1 width
		// below is MATCH_PARENT.
		int rowHeight = (int) (114.0 * screenWidth / 720);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1,
				rowHeight);

		userLayout = (RelativeLayout) findViewById(R.id.id_layout_user);
		pwdLayout = (RelativeLayout) findViewById(R.id.id_layout_pwd);
		phone1Layout = (RelativeLayout) findViewById(R.id.id_layout_phone1);
		phone2Layout = (RelativeLayout) findViewById(R.id.id_layout_phone2);
		emailLayout = (RelativeLayout) findViewById(R.id.id_layout_email);
		titleLayout = (LinearLayout) findViewById(R.id.id_layout_title);

		userLayout.setLayoutParams(params);
		pwdLayout.setLayoutParams(params);
		phone1Layout.setLayoutParams(params);
		phone2Layout.setLayoutParams(params);
		emailLayout.setLayoutParams(params);
		titleLayout.setLayoutParams(params);

		// All five rows share this activity as their listener, and onClick tells them apart by
		// view id.
		userLayout.setOnClickListener(this);
		pwdLayout.setOnClickListener(this);
		phone1Layout.setOnClickListener(this);
		phone2Layout.setOnClickListener(this);
		emailLayout.setOnClickListener(this);

		userText = (TextView) findViewById(R.id.id_txt_user);
		phone1Text = (TextView) findViewById(R.id.id_txt_phone1);
		phone2Text = (TextView) findViewById(R.id.id_txt_phone2);
		emailText = (TextView) findViewById(R.id.id_txt_email);

		if (user != null) {
			userText.setText(user.getName());
			phone1Text.setText(user.getPhone1());
			phone2Text.setText(user.getPhone2());
			emailText.setText(user.getEmail());
		}
	}

	@Override
	public void onClick(View v) {
		Intent intt = new Intent(this, ActivitySetAccountUser.class);
		Bundle mode = new Bundle();

		// Codes 111 to 115 select the name, password, phone 1, phone 2 and email cases in
		// ActivitySetAccountUser's mode switch. In this class the listener is set only on these
		// five rows, so the default branch, which would send no extra, is not reached from them.
		switch (v.getId()) {
		case R.id.id_layout_user:
			mode.putInt(AppConstants.EXTRA_ACCOUNT_FIELD, 111);
			break;
		case R.id.id_layout_pwd:
			mode.putInt(AppConstants.EXTRA_ACCOUNT_FIELD, 112);
			break;

		case R.id.id_layout_phone1:
			mode.putInt(AppConstants.EXTRA_ACCOUNT_FIELD, 113);
			break;
		case R.id.id_layout_phone2:
			mode.putInt(AppConstants.EXTRA_ACCOUNT_FIELD, 114);
			break;
		case R.id.id_layout_email:
			mode.putInt(AppConstants.EXTRA_ACCOUNT_FIELD, 115);
			break;

		default:
			break;
		}
		intt.putExtras(mode);
		startActivity(intt);
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_set_accout);
		this.app = (App) this.getApplication();
		this.screenWidth = app.getScreenWidth();
		this.userManager = new UserManager(this);
		loadUser();
		initViews();

	}

	@Override
	protected void onResume() {
		// Runs on every return to this screen, including the first start right after onCreate, so
		// on first start the record is read and the rows are filled twice.
		loadUser();
		initViews();
		super.onResume();

	}

}
