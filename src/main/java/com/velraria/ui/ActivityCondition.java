/*
 * Runs an air-conditioner remote screen for the appliance passed in the intent. It restores the
 * last mode, fan speed and temperature from shared preferences, sizes and wires the controls, and
 * loads the appliance's stored commands. A short click puts a name in currentCommandName, and
 * sendCommand sends the stored command with that name over the WAN client. A long click puts the
 * same name there and opens dialog 1 to learn it, if a command index is still free. The activity
 * is the LAN client's response listener from onCreate until exitActivity, and onInsertResult
 * passes matching insert results to the handler.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.torvelin.appliance.CommandDao;
import com.torvelin.appliance.DeviceDao;
import com.torvelin.appliance.RoomDao;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.model.Command;
import com.torvelin.model.Device;
import com.torvelin.model.House;
import com.torvelin.model.Device2;
import com.torvelin.model.LogLevel;
import com.torvelin.util.AppConstants;
import com.torvelin.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import smarthome.linxee.com.R;

/**
 * 空调
 */
public class ActivityCondition extends TrackedActivity implements OnClickListener, OnLongClickListener, ResponseListener {
	/**
	 * Design width in pixels: initViews scales every size by screenWidth/720, so at 720 the sizes
	 * are the design values. onCreate replaces it with the real width before initViews runs.
	 */
	private int screenWidth = 720;
	private IrLearnDialog learnDialog;
	ClientCore clientCore = null;
	private LinearLayout titleLayout, bigLayout, speedLayout1, speedLayout2,
			speedLayout3, speedLayout4, speedLayout5, speedAltLayout2,
			speedAltLayout3, speedAltLayout4, speedAltLayout5;
	private Button btnUp, btnPower, btnCold, btnHeat, btnBlast, btnDehumidify,
			btnAutoMode, btnHighSpeed, btnMediumSpeed, btnLowSpeed,
			btnAutoAir, btnSwingOpen, btnDown, btnSwingClose, btnSleep, btnSet;
	private ImageView iconSingle, iconTens;
	/**
	 * Looked up in loadCommandLists from the appliance's getRoomId(). It stays null when there is
	 * no appliance or no match, and it feeds the zone lookup and the dialog's device name.
	 */
	private Device2 device = null;
	private TextView titleText;

	/**
	 * Read only by initViews to pick which speed bars show. Clicks save the new speed to
	 * preferences but do not change this field.
	 */
	private String windSpeed;
	/**
	 * Kept within 16..30 by onClick, and reset to 26 by showTemperatureIcons when out of range. It
	 * is the number part of temperature command names.
	 */
	private int temperature;
	/**
	 * "Refrigeration" or "Heating" after a mode click, and the prefix of temperature command
	 * names. For example, "Heating" at 24 gives "Heating24".
	 */
	private String mode;

	// 单品信息
	Device appliance = null;
	/**
	 * Set in onInsertResult after a successful matching insert, by looking up the appliance id and
	 * currentCommandName.
	 */
	Command learnedCommand = null;

	// 本地缓存服务类
	private DeviceDao deviceDao = null;

	private RoomDao zoneDao = null;
	CommandDao commandDao = null;

	/**
	 * Commands stored for this appliance. sendCommand and showLearnDialog search them by name, and
	 * they stay null when no appliance was passed.
	 */
	List applianceCommands = null;
	/**
	 * Commands stored under the appliance's getRoomId(). Only their indexes are used, to take
	 * entries out of freeCommandIds.
	 */
	List deviceCommands = null;

	/**
	 * Indexes 0..511 not taken by any entry of deviceCommands. When it is empty, showLearnDialog
	 * refuses to learn a new name.
	 */
	ArrayList freeCommandIds = null;
	private App app;

	String zoneName = null;
	/**
	 * Shared by the click handlers, sendCommand, showLearnDialog and onInsertResult. It is both
	 * the lookup key and the name to learn.
	 */
	String currentCommandName = null;
	/**
	 * onInsertResult acts only on results whose request id equals this value. It starts at -1.
	 */
	long pendingRequestId = -1l;
	ProgressDialog progressDialog = null;
	/**
	 * Keys are the appliance id followed by a fixed suffix, so each appliance keeps its own state;
	 * an id of 7 reads "7conditionwendu". With no appliance the bare keys are used. Defaults are
	 * Refrigeration, Medium speed and 26.
	 */
	private void loadPreferences() {
		SharedPreferences prefs = getSharedPreferences(AppConstants.PREFS_NAME, MODE_PRIVATE);

		if (this.appliance != null) {
			this.mode = prefs.getString(this.appliance.getId() + "conditionmoshi", "Refrigeration");

			this.windSpeed = prefs.getString(this.appliance.getId() + "conditionwindspeed", "Medium speed");

			this.temperature = prefs.getInt(this.appliance
					.getId() + "conditionwendu", 26);
		} else {
			this.mode = prefs.getString("conditionmoshi", "Refrigeration");
			this.windSpeed = prefs.getString("conditionwindspeed", "Medium speed");
			this.temperature = prefs.getInt("conditionwendu", 26);
		}
	}

	/**
	 * Shows the tens and units digits as two images. For example, 24 shows the tens image 2 and
	 * the units image 4. Only 16..30 have cases.
	 */
	private void showTemperatureIcons(int temperature) {
		switch (temperature) {
		case 16:
			iconTens.setImageResource(R.drawable.i_icon_condition_1);
			iconSingle.setImageResource(R.drawable.i_icon_condition_6);
			break;
		case 17:
			iconTens.setImageResource(R.drawable.i_icon_condition_1);
			iconSingle.setImageResource(R.drawable.i_icon_condition_7);
			break;
		case 18:
			iconTens.setImageResource(R.drawable.i_icon_condition_1);
			iconSingle.setImageResource(R.drawable.i_icon_condition_8);
			break;
		case 19:
			iconTens.setImageResource(R.drawable.i_icon_condition_1);
			iconSingle.setImageResource(R.drawable.i_icon_condition_9);
			break;
		case 20:
			iconTens.setImageResource(R.drawable.i_icon_condition_2);
			iconSingle.setImageResource(R.drawable.i_icon_condition_0);
			break;
		case 21:
			iconTens.setImageResource(R.drawable.i_icon_condition_2);
			iconSingle.setImageResource(R.drawable.i_icon_condition_1);
			break;
		case 22:
			iconTens.setImageResource(R.drawable.i_icon_condition_2);
			iconSingle.setImageResource(R.drawable.i_icon_condition_2);
			break;
		case 23:
			iconTens.setImageResource(R.drawable.i_icon_condition_2);
			iconSingle.setImageResource(R.drawable.i_icon_condition_3);
			break;
		case 24:
			iconTens.setImageResource(R.drawable.i_icon_condition_2);
			iconSingle.setImageResource(R.drawable.i_icon_condition_4);
			break;
		case 25:
			iconTens.setImageResource(R.drawable.i_icon_condition_2);
			iconSingle.setImageResource(R.drawable.i_icon_condition_5);
			break;
		case 26:
			iconTens.setImageResource(R.drawable.i_icon_condition_2);
			iconSingle.setImageResource(R.drawable.i_icon_condition_6);
			break;
		case 27:
			iconTens.setImageResource(R.drawable.i_icon_condition_2);
			iconSingle.setImageResource(R.drawable.i_icon_condition_7);
			break;
		case 28:
			iconTens.setImageResource(R.drawable.i_icon_condition_2);
			iconSingle.setImageResource(R.drawable.i_icon_condition_8);
			break;
		case 29:
			iconTens.setImageResource(R.drawable.i_icon_condition_2);
			iconSingle.setImageResource(R.drawable.i_icon_condition_9);
			break;
		case 30:
			iconTens.setImageResource(R.drawable.i_icon_condition_3);
			iconSingle.setImageResource(R.drawable.i_icon_condition_0);
			break;
		default:
			// Out-of-range values reset the field, though nothing is saved. A stored 35 shows 26,
			// and the next up press moves to 27.
			this.temperature = 26;
			iconTens.setImageResource(R.drawable.i_icon_condition_2);
			iconSingle.setImageResource(R.drawable.i_icon_condition_6);

			break;
		}
	}

	/**
	 * Builds keys the same way as loadPreferences so saved values read back. commit writes
	 * synchronously, and its result is ignored.
	 */
	private void saveIntPreference(String key, int temperature) {
		SharedPreferences prefs = this.getSharedPreferences(
				AppConstants.PREFS_NAME, 0);
		Editor editor = prefs.edit();

		if (this.appliance != null) {
			editor.putInt(this.appliance.getId() + key, temperature);
		} else {
			editor.putInt(key, temperature);
		}
		editor.commit();
	}

	/**
	 * The string version of saveIntPreference, used for the mode and wind-speed keys, with the
	 * same per-appliance prefix.
	 */
	private void saveStringPreference(String key, String condition) {
		SharedPreferences prefs = this.getSharedPreferences(
				AppConstants.PREFS_NAME, 0);
		Editor editor = prefs.edit();

		if (this.appliance != null) {
			editor.putString(this.appliance.getId() + key, condition);
		} else {
			editor.putString(key, condition);
		}
		editor.commit();
	}

	/**
	 * Runs only when an appliance was passed. It must come after initViews because it writes
	 * titleText. It fills device, zoneName, both command lists and freeCommandIds.
	 */
	private void loadCommandLists() {
		if (this.appliance != null) {
			this.device = this.deviceDao.getDevice(this.appliance.getRoomId());
			if (this.device != null) {
				House room = this.zoneDao.getHouse(this.device
						.getRoomId());
				if (room != null) {
					this.zoneName = room.getName();
				}
			}

			// The zone and appliance names are joined directly: zone "Bedroom" and appliance "AC"
			// give " < BedroomAC".
			if (this.zoneName != null) {
				this.titleText.setText(" < " + this.zoneName + this.appliance.getName());
			} else {
				this.titleText.setText(" < " + this.appliance.getName());
			}

			this.applianceCommands = this.commandDao.findByAppliance(this.appliance
					.getId());
			// Prints each command name to standard output; nothing else reads this loop.
			Iterator applianceCommandIterator = this.applianceCommands.iterator();
			while (applianceCommandIterator.hasNext()) {
				Command c = (Command) applianceCommandIterator.next();
				System.out.println(c.getName());
			}

			this.deviceCommands = this.commandDao.findByDevice(this.appliance.getRoomId());
			applianceCommandIterator = this.deviceCommands.iterator();
			while (applianceCommandIterator.hasNext()) {
				Command c = (Command) applianceCommandIterator.next();
				System.out.println(c.getName());
			}

			this.freeCommandIds = new ArrayList();

			// Starts with every candidate index 0..511. Indexes used by the device's commands are
			// removed below.
			for (int i = 0; i < 512; i++) {
				freeCommandIds.add(i);
			}

			System.out.println(freeCommandIds.size());
			freeCommandIds.trimToSize();
			System.out.println(freeCommandIds.size());

			// Removes each device command's index once, stopping at the first match, and an index
			// outside 0..511 removes nothing. Device commands with indexes 0 and 5 leave 510 free
			// entries.
			applianceCommandIterator = deviceCommands.iterator();
			while (applianceCommandIterator.hasNext()) {
				Command c = (Command) applianceCommandIterator.next();
				for (int i = 0; i < freeCommandIds.size(); i++) {
					if ((Integer) freeCommandIds.get(i) == c.getIndex()) {
						freeCommandIds.remove(i);
						break;
					}
				}
			}
			System.out.println(freeCommandIds.size());
		}
	}

	/**
	 * Needs mode and windSpeed already set by loadPreferences, because equals is called on both.
	 * On a 1080-pixel screen the title is 171 pixels high and the main panel is 982 by 889 (each
	 * size is screenWidth × design value / 720, truncated).
	 */
	private void initViews() {
		this.titleText = (TextView) this.findViewById(R.id.id_text_title);

		int titleHeight = (int) (screenWidth * 114.0 / 720);
		LayoutParams mParam = new LayoutParams(LayoutParams.FILL_PARENT,
				titleHeight);
		titleLayout = (LinearLayout) findViewById(R.id.id_layout_title);
		titleLayout.setLayoutParams(mParam);
		// The header click listener is given this activity; what it does is defined in its own
		// class.
		titleLayout.setOnClickListener(new HeaderClickListener(this));

		int width = (int) (screenWidth * 655.0 / 720);
		int height = (int) (screenWidth * 593.0 / 720);
		LayoutParams mParam1 = new LayoutParams(width, height);
		bigLayout = (LinearLayout) findViewById(R.id.id_layout_big);
		bigLayout.setLayoutParams(mParam1);

		btnUp = (Button) findViewById(R.id.id_btn_up);
		btnPower = (Button) findViewById(R.id.id_btn_open);

		btnCold = (Button) findViewById(R.id.id_btn_zhileng);
		btnCold.setBackgroundResource(R.drawable.i_btn_tv_2);

		btnHeat = (Button) findViewById(R.id.id_btn_zhire);

		btnBlast = (Button) findViewById(R.id.id_btn_songfeng);
		btnDehumidify = (Button) findViewById(R.id.id_btn_choushi);
		btnAutoMode = (Button) findViewById(R.id.id_btn_zidong_moshi);
		btnHighSpeed = (Button) findViewById(R.id.id_btn_gaosu);
		btnMediumSpeed = (Button) findViewById(R.id.id_btn_zhongsu);
		btnLowSpeed = (Button) findViewById(R.id.id_btn_disu);
		btnAutoAir = (Button) findViewById(R.id.id_btn_zidong_tiaofeng);
		btnSwingOpen = (Button) findViewById(R.id.id_btn_yaobai_open);
		btnDown = (Button) findViewById(R.id.id_btn_down);
		btnSwingClose = (Button) findViewById(R.id.id_btn_yaobai_close);
		btnSleep = (Button) findViewById(R.id.id_btn_sleep);
		btnSet = (Button) findViewById(R.id.id_btn_set);

		// All 16 buttons route clicks to onClick and long clicks to onLongClick, both of which
		// switch on the view id.
		btnUp.setOnClickListener(this);
		btnPower.setOnClickListener(this);
		btnCold.setOnClickListener(this);
		btnHeat.setOnClickListener(this);
		btnBlast.setOnClickListener(this);
		btnDehumidify.setOnClickListener(this);
		btnAutoMode.setOnClickListener(this);
		btnHighSpeed.setOnClickListener(this);
		btnMediumSpeed.setOnClickListener(this);
		btnLowSpeed.setOnClickListener(this);
		btnAutoAir.setOnClickListener(this);
		btnSwingOpen.setOnClickListener(this);
		btnDown.setOnClickListener(this);
		btnSwingClose.setOnClickListener(this);
		btnSleep.setOnClickListener(this);
		btnSet.setOnClickListener(this);

		btnUp.setOnLongClickListener(this);
		btnPower.setOnLongClickListener(this);
		btnCold.setOnLongClickListener(this);
		btnHeat.setOnLongClickListener(this);
		btnBlast.setOnLongClickListener(this);
		btnDehumidify.setOnLongClickListener(this);
		btnAutoMode.setOnLongClickListener(this);
		btnHighSpeed.setOnLongClickListener(this);
		btnMediumSpeed.setOnLongClickListener(this);
		btnLowSpeed.setOnLongClickListener(this);
		btnAutoAir.setOnLongClickListener(this);
		btnSwingOpen.setOnLongClickListener(this);
		btnDown.setOnLongClickListener(this);
		btnSwingClose.setOnLongClickListener(this);
		btnSleep.setOnLongClickListener(this);
		btnSet.setOnLongClickListener(this);

		iconSingle = (ImageView) findViewById(R.id.id_icon_single);
		iconTens = (ImageView) findViewById(R.id.id_icon_tens);

		speedLayout1 = (LinearLayout) findViewById(R.id.id_fengsu_1);
		speedLayout2 = (LinearLayout) findViewById(R.id.id_fengsu_2);
		speedLayout3 = (LinearLayout) findViewById(R.id.id_fengsu_3);
		speedLayout4 = (LinearLayout) findViewById(R.id.id_fengsu_4);
		speedLayout5 = (LinearLayout) findViewById(R.id.id_fengsu_5);

		speedAltLayout2 = (LinearLayout) findViewById(R.id.id_fengsu_2_1);
		speedAltLayout3 = (LinearLayout) findViewById(R.id.id_fengsu_3_1);
		speedAltLayout4 = (LinearLayout) findViewById(R.id.id_fengsu_4_1);
		speedAltLayout5 = (LinearLayout) findViewById(R.id.id_fengsu_5_1);

		// The active mode button gets i_btn_tv_2 and the other gets i_btn_tv_1. Any mode other
		// than "Refrigeration" highlights heat.
		if (this.mode.equals("Refrigeration")) {
			btnCold.setBackgroundResource(R.drawable.i_btn_tv_2);
			btnHeat.setBackgroundResource(R.drawable.i_btn_tv_1);
		} else {
			btnCold.setBackgroundResource(R.drawable.i_btn_tv_1);
			btnHeat.setBackgroundResource(R.drawable.i_btn_tv_2);
		}

		// Bars 2..5 each have a main and an alternate layout, and exactly one of each pair is
		// visible. Medium shows main 2–3 and alternate 4–5, high shows all main, and anything else
		// shows all alternate. Layout 1 is not toggled here.
		if (this.windSpeed.equals("Medium speed")) {
			speedLayout2.setVisibility(View.VISIBLE);
			speedLayout3.setVisibility(View.VISIBLE);

			speedAltLayout2.setVisibility(View.GONE);
			speedAltLayout3.setVisibility(View.GONE);

			speedLayout4.setVisibility(View.GONE);
			speedLayout5.setVisibility(View.GONE);

			speedAltLayout4.setVisibility(View.VISIBLE);
			speedAltLayout5.setVisibility(View.VISIBLE);

		} else if (this.windSpeed.equals("High speed")) {
			speedLayout2.setVisibility(View.VISIBLE);
			speedLayout3.setVisibility(View.VISIBLE);
			speedLayout4.setVisibility(View.VISIBLE);
			speedLayout5.setVisibility(View.VISIBLE);

			speedAltLayout2.setVisibility(View.GONE);
			speedAltLayout3.setVisibility(View.GONE);
			speedAltLayout4.setVisibility(View.GONE);
			speedAltLayout5.setVisibility(View.GONE);
		} else {
			speedLayout2.setVisibility(View.GONE);
			speedLayout3.setVisibility(View.GONE);
			speedLayout4.setVisibility(View.GONE);
			speedLayout5.setVisibility(View.GONE);

			speedAltLayout2.setVisibility(View.VISIBLE);
			speedAltLayout3.setVisibility(View.VISIBLE);
			speedAltLayout4.setVisibility(View.VISIBLE);
			speedAltLayout5.setVisibility(View.VISIBLE);
		}

		this.showTemperatureIcons(this.temperature);
	}

	/**
	 * Clears the listener before finishing so LAN responses stop reaching this activity.
	 */
	final void exitActivity() {
		if (this.clientCore != null) {

			this.clientCore.lanClient.setResponseListener((ResponseListener) null);
		}
		finish();
	}

	/**
	 * 直接下发命令
	 */
	private void sendCommand() {
		// Sends the code of the first stored command whose name equals currentCommandName through
		// the WAN client. If no name matches, it shows a toast asking the user to learn the
		// command first.
		if (appliance != null) {
			Boolean doesLearnCommand = false;
			Iterator applianceCommandIterator = applianceCommands.iterator();
			while (applianceCommandIterator.hasNext()) {
				Command c = (Command) applianceCommandIterator.next();
				if (c.getName().equals(currentCommandName)) {
					doesLearnCommand = true;
					clientCore.wanClient.sendCommand(appliance, c.getCode());
					System.out.println("-----空调控制：" + currentCommandName);
					break;
				}
			}

			if (!doesLearnCommand) {
				Toast.makeText(this,
						"The command “" + currentCommandName + "” does not learn it yet, please learn it first.",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * A name already stored counts as a re-study and needs no free index. A new name needs at
	 * least one entry in freeCommandIds. The device name goes into the bundle as "" when no device
	 * was found.
	 */
	private void showLearnDialog() {
		if (this.appliance != null) {
			Boolean isReStudy = false;

			Iterator applianceCmdIterator = this.applianceCommands.iterator();
			while (applianceCmdIterator.hasNext()) {
				Command cmd = (Command) applianceCmdIterator.next();
				if (cmd.getName().equals(this.currentCommandName)) {
					isReStudy = true;
					break;
				}
			}

			if (!isReStudy && this.freeCommandIds.size() <= 0) {
				Toast.makeText(this, "Infrared partner commands for this remote control have been fully added. Learning cannot proceed.", Toast.LENGTH_SHORT).show();
				return;
			}

			Bundle bundle = new Bundle();
			bundle.putBoolean("isReStudy", isReStudy);
			bundle.putString("irCmdName", this.currentCommandName);
			bundle.putString("irDevName", this.device != null ? this.device.getName() : "");
			bundle.putString("appliancesName", this.appliance.getName());

			// Android caches managed dialogs by id, so onCreateDialog and this bundle take effect
			// only on the first call for id 1. Later calls go straight to onPrepareDialog.
			showDialog(1, bundle);
		}
	}

	/**
	 * Receives insert results from onInsertResult as message 0, with the Boolean success as its
	 * object.
	 */
	ConditionLearnHandler handler = new ConditionLearnHandler(this);

	/**
	 * The guard stops repeat calls from stacking dialogs and threads. Each start resets
	 * learnCounter, shows a non-cancelable indeterminate dialog and starts one LearnRunnable
	 * thread.
	 */
	final void showLearnProgress() {
		if ((this.progressDialog == null) || (!this.progressDialog.isShowing())) {
			this.learnCounter = 0;
			this.progressDialog = ProgressDialog.show(this, "",
					"Learning , please wait...", true);
			this.progressDialog.setCancelable(false);
			if (this.progressDialog.isShowing()) {
				new Thread(new LearnRunnable(this)).start();
			}
		}
	}

	/**
	 * Reset to 0 by showLearnProgress each time a new progress dialog starts.
	 */
	int learnCounter = 0;

	/**
	 * Logs every insert result, but acts only on the pending request. On success it reloads
	 * learnedCommand first, and it posts the outcome to the handler whether or not the insert
	 * succeeded.
	 */
	@Override
	public void onInsertResult(Object request, long requestId,
			boolean success, String reason) {
		Logger.log(LogLevel.INFO, "ActivityCondition", "OnRspInsert", "--"
				+ String.format("添加指令： id = %d, result = %s, reason = %s",
						requestId, success, reason));
		if (requestId == this.pendingRequestId) {
			if (success) {
				this.learnedCommand = this.commandDao.findCommand(this.appliance.getId(), this.currentCommandName);
			}

			handler.obtainMessage(0, success).sendToTarget();
		}
	}

	/**
	 * Delete results are not used by this screen.
	 */
	@Override
	public void onDeleteResult(Object request, long requestId,
			boolean success, String reason) {
	}

	/**
	 * Update results are not used by this screen.
	 */
	@Override
	public void onUpdateResult(Object request, long requestId,
			boolean success, String reason) {
	}

	/**
	 * The button text is only a default name; every listed case replaces it. Saved speed strings
	 * ("High speed", "Medium speed", "Low speed") are what initViews checks, while the command
	 * names sent differ, such as "Intermediate speed".
	 */
	@Override
	public void onClick(View v) {
		this.currentCommandName = ((Button) v).getText().toString();
		switch (v.getId()) {
		case R.id.id_btn_up:
			// Up at 30 does not increase the temperature. It shows a toast and resends the mode's
			// 30 command, for example "Heating30". Below 30, Heating at 25 becomes 26 and sends
			// "Heating26".
			if (temperature >= 30) {
				Toast.makeText(this, "Temperature is the highest", Toast.LENGTH_SHORT).show();
				this.currentCommandName = mode + "30";
				this.showTemperatureIcons(30);
				this.saveIntPreference("conditionwendu", 30);
			} else {
				temperature++;
				this.currentCommandName = mode + temperature;

				this.showTemperatureIcons(temperature);

				// 保存温度
				this.saveIntPreference("conditionwendu", temperature);
			}

			sendCommand();
			break;
		case R.id.id_btn_down:
			// Down at 16 does not decrease the temperature. It shows a toast and resends the
			// mode's 16 command. Above 16 it decrements, redraws, saves and sends mode plus the
			// new value.
			if (temperature <= 16) {
				Toast.makeText(this, "Temperature is the lowest", Toast.LENGTH_SHORT).show();
				this.currentCommandName = this.mode + "16";
				this.showTemperatureIcons(16);
				this.saveIntPreference("conditionwendu", 16);
			} else {
				temperature--;
				this.currentCommandName = mode + temperature;
				this.showTemperatureIcons(temperature);

				this.saveIntPreference("conditionwendu", temperature);
			}

			sendCommand();
			break;
		case R.id.id_btn_open:
			this.currentCommandName = "power";
			sendCommand();

			break;
		case R.id.id_btn_zhileng:
			this.currentCommandName = "cold";
			// Changing mode here makes later up and down presses use the "Refrigeration" prefix,
			// even if sending "cold" found no stored command.
			this.mode = "Refrigeration";
			sendCommand();

			this.btnHeat.setBackgroundResource(R.drawable.i_btn_tv_1);
			this.btnCold.setBackgroundResource(R.drawable.i_btn_tv_2);

			this.saveStringPreference("conditionmoshi", "Refrigeration");
			break;
		case R.id.id_btn_songfeng:
			this.currentCommandName = "blast";
			sendCommand();

			break;
		case R.id.id_btn_zidong_moshi:
			this.currentCommandName = "automatic mode";
			sendCommand();

			break;
		case R.id.id_btn_zhire:
			this.currentCommandName = "hot";
			// The same as cold, with the "Heating" prefix and the highlight swapped to the heat
			// button.
			this.mode = "Heating";
			sendCommand();

			this.btnCold.setBackgroundResource(R.drawable.i_btn_tv_1);
			this.btnHeat.setBackgroundResource(R.drawable.i_btn_tv_2);

			this.saveStringPreference("conditionmoshi", "Heating");
			break;
		case R.id.id_btn_choushi:
			this.currentCommandName = "Dehumidifiers";

			sendCommand();
			break;
		case R.id.id_btn_gaosu:
			this.currentCommandName = "high speed";

			sendCommand();

			this.speedLayout2.setVisibility(View.VISIBLE);
			this.speedLayout3.setVisibility(View.VISIBLE);
			this.speedLayout4.setVisibility(View.VISIBLE);
			this.speedLayout5.setVisibility(View.VISIBLE);

			this.speedAltLayout2.setVisibility(View.GONE);
			this.speedAltLayout3.setVisibility(View.GONE);
			this.speedAltLayout4.setVisibility(View.GONE);
			this.speedAltLayout5.setVisibility(View.GONE);

			// "High speed" must match the string initViews compares, or the bars fall back to the
			// low-speed layout on the next launch.
			this.saveStringPreference("conditionwindspeed", "High speed");
			break;
		case R.id.id_btn_zhongsu:
			this.currentCommandName = "Intermediate speed";
			sendCommand();

			this.speedLayout2.setVisibility(View.VISIBLE);
			this.speedLayout3.setVisibility(View.VISIBLE);
			this.speedLayout4.setVisibility(View.GONE);
			this.speedLayout5.setVisibility(View.GONE);

			this.speedAltLayout2.setVisibility(View.GONE);
			this.speedAltLayout3.setVisibility(View.GONE);
			this.speedAltLayout4.setVisibility(View.VISIBLE);
			this.speedAltLayout5.setVisibility(View.VISIBLE);

			this.saveStringPreference("conditionwindspeed", "Medium speed");
			break;
		case R.id.id_btn_disu:
			this.currentCommandName = "Low speed";
			sendCommand();

			this.speedLayout2.setVisibility(View.GONE);
			this.speedLayout3.setVisibility(View.GONE);
			this.speedLayout4.setVisibility(View.GONE);
			this.speedLayout5.setVisibility(View.GONE);

			this.speedAltLayout2.setVisibility(View.VISIBLE);
			this.speedAltLayout3.setVisibility(View.VISIBLE);
			this.speedAltLayout4.setVisibility(View.VISIBLE);
			this.speedAltLayout5.setVisibility(View.VISIBLE);

			this.saveStringPreference("conditionwindspeed", "Low speed");
			break;
		case R.id.id_btn_zidong_tiaofeng:
			this.currentCommandName = "Automatic air";
			sendCommand();
			break;
		case R.id.id_btn_yaobai_open:
			this.currentCommandName = "open";
			sendCommand();
			break;
		case R.id.id_btn_yaobai_close:
			this.currentCommandName = "close";

			sendCommand();
			break;
		case R.id.id_btn_sleep:
			this.currentCommandName = "sleeping";
			sendCommand();
			break;
		case R.id.id_btn_set:
			this.currentCommandName = "setting";
			sendCommand();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.l_activity_condition);

		// The appliance and the screen width must be read before initViews uses screenWidth.
		// loadPreferences must run before initViews, which reads mode and windSpeed.
		appliance = (Device) getIntent().getSerializableExtra("com.ser.app");

		// The real screen width replaces the default 720 here. If the application returns no
		// client, no listener is registered and exitActivity skips clearing it.
		app = (App) getApplication();
		screenWidth = app.getScreenWidth();

		this.clientCore = app.getClient();
		if (this.clientCore != null) {
			this.clientCore.lanClient.setResponseListener(this);
		}

		// The DAOs must exist before loadCommandLists, which queries all three.
		this.zoneDao = new RoomDao(this);
		this.commandDao = new CommandDao(this);
		this.deviceDao = new DeviceDao(this);

		loadPreferences();
		initViews();
		loadCommandLists();
	}

	/**
	 * Only id 1 builds a dialog, from the bundle made by showLearnDialog; other ids return null.
	 * zoneName is set only when device was found, so device is non-null in the first branch.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			// the composed title is built but not used
			if (this.zoneName != null) {
				String dialogTitle = this.zoneName + this.device.getName();
			} else if (this.device != null) {
				this.device.getName();
			}

			learnDialog = new IrLearnDialog(this, args);
			dialog = learnDialog;
			break;
		default:
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Back calls exitActivity and returns false. Every other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitActivity();
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	/**
	 * Up and down learn the current mode and temperature without changing them; Heating at 22
	 * learns "Heating22". Returning true consumes the long click, so onClick does not also run.
	 */
	@Override
	public boolean onLongClick(View v) {
		this.currentCommandName = ((Button) v).getText().toString();
		switch (v.getId()) {
		case R.id.id_btn_up:
			this.currentCommandName = this.mode + this.temperature;

			showLearnDialog();
			break;
		case R.id.id_btn_down:
			this.currentCommandName = this.mode + this.temperature;

			showLearnDialog();
			break;
		case R.id.id_btn_open:
			this.currentCommandName = "power";

			showLearnDialog();
			break;
		case R.id.id_btn_zhileng:
			this.currentCommandName = "cold";
			showLearnDialog();
			break;
		case R.id.id_btn_songfeng:
			this.currentCommandName = "blast";
			showLearnDialog();
			break;
		case R.id.id_btn_zidong_moshi:
			this.currentCommandName = "automatic mode";
			showLearnDialog();
			break;
		case R.id.id_btn_zhire:
			this.currentCommandName = "hot";
			showLearnDialog();
			break;
		case R.id.id_btn_choushi:
			this.currentCommandName = "Dehumidifiers";
			showLearnDialog();
			break;
		case R.id.id_btn_gaosu:
			this.currentCommandName = "high speed";
			showLearnDialog();
			break;
		case R.id.id_btn_zhongsu:
			this.currentCommandName = "Intermediate speed";
			showLearnDialog();
			break;
		case R.id.id_btn_disu:
			this.currentCommandName = "Low speed";
			showLearnDialog();
			break;
		case R.id.id_btn_zidong_tiaofeng:
			this.currentCommandName = "Automatic air";
			showLearnDialog();
			break;
		case R.id.id_btn_yaobai_open:
			this.currentCommandName = "open";
			showLearnDialog();
			break;
		case R.id.id_btn_yaobai_close:
			this.currentCommandName = "close";
			showLearnDialog();
			break;
		case R.id.id_btn_sleep:
			this.currentCommandName = "sleeping";
			showLearnDialog();
			break;
		case R.id.id_btn_set:
			this.currentCommandName = "setting";
			showLearnDialog();
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Runs before every showing of dialog 1, so the OK and No buttons of the dialog from
	 * onCreateDialog get new listeners bound to this activity each time.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 1:
			((Button) learnDialog.findViewById(R.id.id_btn_ok))
					.setOnClickListener(new OkClickListener(this));
			((Button) learnDialog.findViewById(R.id.id_btn_no))
					.setOnClickListener(new NoClickListener(this));
			break;
		default:
			break;
		}
		super.onPrepareDialog(id, dialog);
	}

	/**
	 * Adds nothing to the default resume; the response listener is registered only in onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
}
