/*
 * Lists every Wi-Fi name saved under "GatewayNOList" in the app's shared preferences, one inflated
 * row each, plus a close button. Each row carries its SSID as its tag, so one listener class can
 * serve all rows.
 */
package com.velraria.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvelin.util.AppConstants;

import smarthome.linxee.com.R;

/**
 * 按 Wi-Fi 名称选择已登录过的网关
 */
public class ActivitySetSSID extends TrackedActivity {

	private LinearLayout ssidList;
	private Button closeButton;

	// 每个保存过的 SSID 一行：点击切换网关，长按提示
	private void initViews() {
		ssidList = (LinearLayout) findViewById(R.id.id_lay_ssidlist);
		SharedPreferences storePreference = getSharedPreferences(
				AppConstants.PREFS_NAME, 0);
		// The list is one comma-separated string; an empty default yields no rows, and "a,b"
		// yields two rows.
		String ids = storePreference.getString("GatewayNOList", "");
		if (ids.length() > 0) {
			for (String ssid : ids.split(",")) {
				TextView item = (TextView) getLayoutInflater().inflate(
						R.layout.l_item_ssid, ssidList, false);
				item.setText(ssid);
				// The shared click and long-click listeners read the SSID from this tag to know
				// which row was used.
				item.setTag(ssid);
				item.setOnClickListener(new SsidSwitchListener(this));
				item.setOnLongClickListener(new SsidLongClickListener(this));
				ssidList.addView(item);
			}
		}

		closeButton = (Button) findViewById(R.id.id_btn_close);
		closeButton.setOnClickListener(new SetSsidCloseListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_setssid);
		initViews();
	}
}
