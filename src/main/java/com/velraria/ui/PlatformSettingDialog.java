/*
 * Lets the user edit the command and heartbeat server addresses and ports, and writes them as four
 * Key/Value rows of the Setting table through the app's LanClient. onCreate fills the four fields
 * from SettingsTable when a PlatformIP_Command entry exists, otherwise with built-in defaults.
 * onClick saves only for the OK button, choosing inserts or updates by the same key check, and
 * dismisses the dialog on every click.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.torvelin.appliance.SettingsTable;
import com.torvelin.client.ClientCore;
import com.torvelin.client.LanClient;

import smarthome.linxee.com.R;

public class PlatformSettingDialog extends Dialog implements
		View.OnClickListener {

	private EditText commandIpEdit;
	private EditText commandPortEdit;
	private EditText heartbeatIpEdit;
	private EditText heartbeatPortEdit;
	private App app = null;
	/**
	 * Taken once in the constructor and used for the sequence number of each write.
	 */
	private ClientCore clientCore = null;
	private ActivitySetSoftware activity;

	/**
	 * context must be an ActivitySetSoftware, or the cast throws ClassCastException.
	 */
	public PlatformSettingDialog(Context context) {
		super(context, R.style.DialogAddRoom);
		this.activity = (ActivitySetSoftware) context;
		app = (App) activity.getApplication();
		clientCore = app.getClient();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnOK) {
			// Only PlatformIP_Command is tested, so all four keys are inserted together or updated
			// together; each call takes its own number from nextSequence().
			if (!new SettingsTable(getContext()).hasKey("PlatformIP_Command")) {

				LanClient lanClient = app.getClient().lanClient;
				lanClient.insert(this.clientCore.nextSequence(), "Setting",
						new String[] { "Key", "Value" }, new String[] {
								"PlatformIP_Command",
								commandIpEdit.getText().toString() });// 保存设置，传递数据
				lanClient.insert(this.clientCore.nextSequence(), "Setting",
						new String[] { "Key", "Value" }, new String[] {
								"PlatformPort_Command",
								commandPortEdit.getText().toString() });
				lanClient.insert(this.clientCore.nextSequence(), "Setting",
						new String[] { "Key", "Value" }, new String[] {
								"PlatformIP_heartbeat",
								heartbeatIpEdit.getText().toString() });
				lanClient.insert(this.clientCore.nextSequence(), "Setting",
						new String[] { "Key", "Value" }, new String[] {
								"PlatformPort_heartbeat",
								heartbeatPortEdit.getText().toString() });
			} else {
				LanClient lanClient = app.getClient().lanClient;
				// Each update sets Value on the row whose Key matches the given name, and the
				// values are sent as typed text.
				lanClient.update(this.clientCore.nextSequence(), "Setting",
						new String[] { "Value" }, new String[] { commandIpEdit
								.getText().toString() }, new String[] { "Key" },
						new String[] { "PlatformIP_Command" });
				lanClient.update(this.clientCore.nextSequence(), "Setting",
						new String[] { "Value" }, new String[] { commandPortEdit
								.getText().toString() }, new String[] { "Key" },
						new String[] { "PlatformPort_Command" });// 保存设置，传递数据
				lanClient.update(this.clientCore.nextSequence(), "Setting",
						new String[] { "Value" }, new String[] { heartbeatIpEdit
								.getText().toString() }, new String[] { "Key" },
						new String[] { "PlatformIP_heartbeat" });
				lanClient.update(this.clientCore.nextSequence(), "Setting",
						new String[] { "Value" }, new String[] { heartbeatPortEdit
								.getText().toString() }, new String[] { "Key" },
						new String[] { "PlatformPort_heartbeat" });
			}
			// The toast follows the four calls without checking their outcome.
			Toast.makeText(getContext(), "已保存", Toast.LENGTH_LONG).show();
		}
		// Reached for any clicked view, so Cancel closes the dialog without writing anything.
		dismiss();
	}

	// 创建dialog界面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.l_dialog_set_platform);
		// The back key closes the dialog without saving, since onClick is not called then.
		setCancelable(true);
		commandIpEdit = (EditText) this.findViewById(R.id.platformIP_command);
		commandPortEdit = (EditText) this
				.findViewById(R.id.platformPort_command);
		heartbeatIpEdit = (EditText) this
				.findViewById(R.id.platformIP_heartbeat);
		heartbeatPortEdit = (EditText) this
				.findViewById(R.id.platformPort_heartbeat);
		SettingsTable settings = new SettingsTable(getContext());
		if (settings.hasKey("PlatformIP_Command")) {
			commandIpEdit.setText(settings.getValue("PlatformIP_Command"));
			commandPortEdit.setText(settings.getValue("PlatformPort_Command"));
			heartbeatIpEdit.setText(settings.getValue("PlatformIP_heartbeat"));
			heartbeatPortEdit.setText(settings.getValue("PlatformPort_heartbeat"));
		} else {
			// Defaults: the same address for both, command port 9003 and heartbeat port 9002.
			commandIpEdit.setText("203.0.113.10");
			commandPortEdit.setText("9003");
			heartbeatIpEdit.setText("203.0.113.10");
			heartbeatPortEdit.setText("9002");
		}

		// 针对按钮的点击响应
		Button btn = (Button) this.findViewById(R.id.btnOK);
		// OK and Cancel share this listener; onClick tells them apart by view id.
		btn.setOnClickListener(this);
		btn = (Button) this.findViewById(R.id.btnCancel);
		btn.setOnClickListener(this);

		// The base onCreate runs last, after all views and listeners are set.
		super.onCreate(savedInstanceState);
	}
}
