/*
 * Shows a TV remote screen for the appliance passed in the intent: a click sends that button's
 * stored IR code through the client's WAN channel, and a long click opens a dialog to learn the
 * code. onCreate registers the activity as the LAN client's response listener, builds the views,
 * then calls loadRemoteState to fill commands, remoteCommands and freeIndexes, which sendCommand
 * and learnCommand read. Both click handlers first set commandName from the button text, and
 * power, arrow and OK buttons replace it with a fixed name. Learn results arrive in
 * onInsertResult, which forwards them to the handler as message 0, and exit clears the listener
 * before finishing.
 */
package com.velraria.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.torvelin.client.ClientCore;
import com.torvelin.model.LogLevel;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.util.Logger;

import smarthome.linxee.com.R;

/**
 * Infrared TV remote control screen: a click sends a learned command, a long
 * click starts learning it.
 */
public class ActivityTv extends Activity implements
		OnClickListener, OnLongClickListener,ResponseListener {
	private LinearLayout titleLayout;
	private TextView titleText;
	
	/**
	 * The text on each of these buttons becomes commandName, so the button label must equal the
	 * stored command name for sending to find it.
	 */
	private Button btnDigit0, btnDigit1, btnDigit2, btnDigit3, btnDigit4,
			btnDigit5, btnDigit6, btnDigit7, btnDigit8, btnDigit9;
	private Button btnSlash, btnBack, btnOpenTv, btnOpenAv, btnChannelDown,
			btnChannelUp, btnChannelList, btnVoiceUp, btnVoiceDown;
	private Button btnVoice, btnVoiceChannel, btnMenu, btnModel, btnTvAv,
			btnReturn;
	/**
	 * The alt arrow buttons send the same fixed names as the main arrows, but they get no
	 * long-click listener, so they can only send.
	 */
	private Button btnUp, btnDown, btnLeft, btnRight, btnOk, btnUpAlt,
			btnDownAlt, btnLeftAlt, btnRightAlt;

	private IrLearnDialog learnDialog;
	/**
	 * Kept at 720 until onCreate reads the real width from App; initViews scales the title bar
	 * against this value.
	 */
	private int screenWidth = 720; // Default screen size

	private App app;

	/**
	 * Taken from App in onCreate and may be null, in which case no response listener is registered
	 * and exit skips unregistering.
	 */
	ClientCore clientCore = null;

	private com.torvelin.model.Device2 remote = null;// Infrared remote control

	com.torvelin.model.Device appliance = null;// Appliance being controlled

	com.torvelin.model.Command learnedCommand = null;// Most recently learned command

	private com.torvelin.appliance.DeviceDao remoteDao = null;// Operation of infrared remote
	private com.torvelin.appliance.BrandDao brandDao = null;// Brand infrared operation object

	com.torvelin.appliance.CommandDao commandDao = null;// Infrared commands Object

	/**
	 * Raw lists of com.torvelin.model.Command, which is why elements are cast when read.
	 */
	List commands = null;// Commands learned for this appliance

	List remoteCommands = null;// Commands stored on the remote

	/**
	 * Command slots (0-511) still free on the remote.
	 */
	ArrayList freeIndexes = null;

	/**
	 * Stays null when the remote row or its brand is missing, and the title then shows only the
	 * appliance name.
	 */
	String brandName = null;
	/**
	 * Set by onClick or onLongClick just before sendCommand or learnCommand. onInsertResult reads
	 * it later to look up the learned command, so it must still hold the learned name when the
	 * result arrives.
	 */
	String commandName = null;

	/**
	 * Id of the insert whose response onInsertResult() waits for; starts at -1.
	 */
	long pendingId = -1;

	/**
	 * Reused across learns; startLearning creates a new one only when none is showing.
	 */
	ProgressDialog learnProgress = null;
	/**
	 * Reset to 0 each time a learn wait begins.
	 */
	int learnCount = 0;

	/**
	 * Receives the learn result from onInsertResult() as message 0, with the Boolean result as its
	 * object.
	 */
	LearnResultHandler handler = new LearnResultHandler(this);

	/**
	 * Loads the remote, its brand and its commands, and works out the free slots.
	 */
	private void loadRemoteState() {
		// With no appliance in the intent the whole load is skipped and the lists stay null.
		// sendCommand and learnCommand test appliance first, so they never iterate the null lists.
		if (appliance != null) {

			// The remote's commands are read by the appliance's IR partner id, so a missing remote row
			// leaves only its brand and name unknown.
			remote = remoteDao.getDevice(appliance.getRoomId());
			if (remote != null) {
				com.torvelin.model.Brand brand = brandDao.getById(remote.getBrandId());
				if (brand != null)
					brandName = brand.getName();
			}
			if (brandName != null)
				titleText.setText(" < " + brandName + appliance.getName());
			else
				titleText.setText(" < " + appliance.getName());

			// sendCommand and learnCommand search these by name to find a code or to mark a
			// relearn.
			commands = commandDao.findByAppliance(appliance.getId());
			Iterator i = commands.iterator();
			com.torvelin.model.Command cmd;
			// Only prints each name; nothing here changes the list.
			while (i.hasNext()) {
				cmd = (com.torvelin.model.Command) i.next();
				System.out.println(cmd.getName());
			}
			remoteCommands = commandDao.findByDevice(appliance.getRoomId());
			i = remoteCommands.iterator();
			while (i.hasNext()) {
				cmd = (com.torvelin.model.Command) i.next();
				System.out.println(cmd.getName());
			}
			// Starts with every slot 0 through 511 and then drops the ones the remote already
			// uses. For example, if the remote holds commands at indexes 3 and 7, 510 slots
			// remain.
			freeIndexes = new ArrayList();
			for (int j = 0; j < 512; j++)
				freeIndexes.add(j);
			System.out.println(freeIndexes.size());
			// Only frees spare capacity, so the size printed before and after is 512 both times.
			freeIndexes.trimToSize();
			System.out.println(freeIndexes.size());
			// Remove the slots already used on the remote
			i = remoteCommands.iterator();
			while (i.hasNext()) {
				cmd = (com.torvelin.model.Command) i.next();
				// Stops at the first match; each slot value is in the list once, so a second
				// command with the same index finds nothing more to remove.
				for (int j = 0; j < freeIndexes.size(); j++) {
					if ((Integer) freeIndexes.get(j) == cmd.getIndex()) {
						freeIndexes.remove(j);
						break;
					}
				}
			}
			System.out.println(freeIndexes.size());
		}
	}

	private void initViews() {
		int titleHeight = 0;
		LinearLayout.LayoutParams titleLayoutParams = null;

		// Keeps the 114/720 ratio of the default layout, truncated to an int: a 720 width gives
		// 114, and a 1080 width gives 171.
		titleHeight = (int) (screenWidth * 114.0 / 720);

		// Scale the title bar height to the screen width
		titleLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, titleHeight);

		titleLayout = (LinearLayout) findViewById(R.id.id_layout_title);
		titleText = (TextView) findViewById(R.id.id_text_title);

		titleLayout.setLayoutParams(titleLayoutParams);

		titleLayout.setOnClickListener(new TitleClickListener(this));

		btnDigit0 = (Button) this.findViewById(R.id.id_btn_0);
		btnDigit1 = (Button) this.findViewById(R.id.id_btn_1);
		btnDigit2 = (Button) this.findViewById(R.id.id_btn_2);
		btnDigit3 = (Button) this.findViewById(R.id.id_btn_3);
		btnDigit4 = (Button) this.findViewById(R.id.id_btn_4);
		btnDigit5 = (Button) this.findViewById(R.id.id_btn_5);
		btnDigit6 = (Button) this.findViewById(R.id.id_btn_6);
		btnDigit7 = (Button) this.findViewById(R.id.id_btn_7);
		btnDigit8 = (Button) this.findViewById(R.id.id_btn_8);
		btnDigit9 = (Button) this.findViewById(R.id.id_btn_9);
		btnSlash = (Button) this.findViewById(R.id.id_btn_xie);
		btnBack = (Button) this.findViewById(R.id.id_btn_back);
		btnOpenTv = (Button) this.findViewById(R.id.id_btn_open_tv);
		btnOpenAv = (Button) this.findViewById(R.id.id_btn_open_av);
		btnChannelDown = (Button) this.findViewById(R.id.id_btn_channel_down);
		btnChannelUp = (Button) this.findViewById(R.id.id_btn_channel_up);
		btnChannelList = (Button) this.findViewById(R.id.id_btn_channel_list);
		btnVoiceUp = (Button) this.findViewById(R.id.id_btn_voice_up);
		btnVoiceDown = (Button) this.findViewById(R.id.id_btn_voice_down);
		btnVoice = (Button) this.findViewById(R.id.id_btn_voice);
		btnVoiceChannel = (Button) this.findViewById(R.id.id_btn_voice_channel);
		btnMenu = (Button) this.findViewById(R.id.id_btn_menu);
		btnModel = (Button) this.findViewById(R.id.id_btn_model);
		btnTvAv = (Button) this.findViewById(R.id.id_btn_tvav);
		btnUp = (Button) this.findViewById(R.id.id_btn_up);
		btnDown = (Button) this.findViewById(R.id.id_btn_down);
		btnLeft = (Button) this.findViewById(R.id.id_btn_left);
		btnRight = (Button) this.findViewById(R.id.id_btn_right);
		btnUpAlt = (Button) this.findViewById(R.id.id_btn_up_1);
		btnDownAlt = (Button) this.findViewById(R.id.id_btn_down_1);
		btnLeftAlt = (Button) this.findViewById(R.id.id_btn_left_1);
		btnRightAlt = (Button) this.findViewById(R.id.id_btn_right_1);
		btnOk = (Button) this.findViewById(R.id.id_btn_ok);
		btnReturn = (Button) this.findViewById(R.id.id_btn_fanhui);

		// Every button shares this activity as its click handler, and onClick tells them apart by
		// view id.
		btnDigit0.setOnClickListener(this);
		btnDigit1.setOnClickListener(this);
		btnDigit2.setOnClickListener(this);
		btnDigit3.setOnClickListener(this);
		btnDigit4.setOnClickListener(this);
		btnDigit5.setOnClickListener(this);
		btnDigit6.setOnClickListener(this);
		btnDigit7.setOnClickListener(this);
		btnDigit8.setOnClickListener(this);
		btnDigit9.setOnClickListener(this);
		btnSlash.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnOpenTv.setOnClickListener(this);
		btnOpenAv.setOnClickListener(this);
		btnChannelDown.setOnClickListener(this);
		btnChannelUp.setOnClickListener(this);
		btnChannelList.setOnClickListener(this);
		btnVoiceUp.setOnClickListener(this);
		btnVoiceDown.setOnClickListener(this);
		btnVoice.setOnClickListener(this);
		btnVoiceChannel.setOnClickListener(this);
		btnMenu.setOnClickListener(this);
		btnModel.setOnClickListener(this);
		btnTvAv.setOnClickListener(this);
		btnUp.setOnClickListener(this);
		btnDown.setOnClickListener(this);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		btnUpAlt.setOnClickListener(this);
		btnDownAlt.setOnClickListener(this);
		btnLeftAlt.setOnClickListener(this);
		btnRightAlt.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		btnReturn.setOnClickListener(this);

		// Long clicks go to onLongClick on all buttons except the four alt arrows.
		btnDigit0.setOnLongClickListener(this);
		btnDigit1.setOnLongClickListener(this);
		btnDigit2.setOnLongClickListener(this);
		btnDigit3.setOnLongClickListener(this);
		btnDigit4.setOnLongClickListener(this);
		btnDigit5.setOnLongClickListener(this);
		btnDigit6.setOnLongClickListener(this);
		btnDigit7.setOnLongClickListener(this);
		btnDigit8.setOnLongClickListener(this);
		btnDigit9.setOnLongClickListener(this);
		btnSlash.setOnLongClickListener(this);
		btnBack.setOnLongClickListener(this);
		btnOpenTv.setOnLongClickListener(this);
		btnOpenAv.setOnLongClickListener(this);
		btnChannelDown.setOnLongClickListener(this);
		btnChannelUp.setOnLongClickListener(this);
		btnChannelList.setOnLongClickListener(this);
		btnVoiceUp.setOnLongClickListener(this);
		btnVoiceDown.setOnLongClickListener(this);
		btnVoice.setOnLongClickListener(this);
		btnVoiceChannel.setOnLongClickListener(this);
		btnMenu.setOnLongClickListener(this);
		btnModel.setOnLongClickListener(this);
		btnTvAv.setOnLongClickListener(this);
		btnUp.setOnLongClickListener(this);
		btnDown.setOnLongClickListener(this);
		btnLeft.setOnLongClickListener(this);
		btnRight.setOnLongClickListener(this);
		btnOk.setOnLongClickListener(this);
		btnReturn.setOnLongClickListener(this);

	}

	/**
	 * Unregisters the response listener and closes the screen.
	 */
	final void exit() {
		if (clientCore != null) {
			// Clears the listener so insert results stop reaching this activity once it finishes.
			clientCore.lanClient.setResponseListener((ResponseListener) null);
		}
		finish();
	}

	/**
	 * Sends the learned command whose name is commandName.
	 */
	private void sendCommand() {
		if (appliance != null) {
			Boolean b = false;
			com.torvelin.model.Command cmd;
			// Linear search by exact, case-sensitive equals on the name. Only the first match is
			// sent.
			Iterator i = commands.iterator();
			while (i.hasNext()) {
				cmd = (com.torvelin.model.Command) i.next();
				if (cmd.getName().equals(commandName)) {
					b = true;
					// Sending goes over wanClient, while insert responses come back through the
					// listener set on lanClient.
					clientCore.wanClient.sendCommand(appliance, cmd.getCode());
					System.out.println("-----\u63a7\u5236\uff1a" + commandName);
					break;
				}
			}
			if (!b)// Command not learned yet
				Toast.makeText(this, "Order \u201c" + commandName + "\u201d Without learning, please learn", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Opens the learn dialog for commandName, unless the remote has no free slot left.
	 */
	private void learnCommand() {
		// An already learned name sets isReStudy, which skips the slot check. A new name needs at
		// least one free slot.
		if (appliance != null) {
			Boolean b = false;
			com.torvelin.model.Command cmd;
			Iterator i = commands.iterator();
			while (i.hasNext()) {
				cmd = (com.torvelin.model.Command) i.next();
				if (cmd.getName().equals(commandName)) {
					b = true;
					break;
				}
			}
			// Example: with freeIndexes empty and the name not yet learned, only the toast shows
			// and no dialog opens.
			if (!b && freeIndexes.size() <= 0) {
				Toast.makeText(this, "The remote controller corresponding infrared companion instruction has been filled, not learning", Toast.LENGTH_SHORT).show();
			} else {
				// The bundle carries the relearn flag, the command name, the remote's name (empty
				// when no remote row was found) and the appliance name to IrLearnDialog.
				Bundle bundle = new Bundle();
				bundle.putBoolean("isReStudy", b);
				bundle.putString("irCmdName", commandName);
				bundle.putString("irDevName", remote != null ? remote.getName() : "");
				bundle.putString("appliancesName", appliance.getName());
				// Dialog id 1 runs onCreateDialog the first time and onPrepareDialog on every
				// show.
				showDialog(1, bundle);
			}
		}
	}

	/**
	 * Shows the learning progress dialog and starts waiting for the result.
	 */
	final void startLearning() {
		// Prevents a second dialog and a second wait thread while one is already showing.
		if (learnProgress == null || !learnProgress.isShowing()) {
			learnCount = 0;
			learnProgress = ProgressDialog.show(this, "","Is learning, please wait...", true);
			// Not cancelable, so back cannot dismiss it while the wait thread runs.
			learnProgress.setCancelable(false);
			if (learnProgress.isShowing()) {
				// The wait thread starts only if the dialog actually showed.
				new Thread(new LearnWaitTask(this)).start();
			}
		}
	}

	@Override
	public void onInsertResult(Object obs, long uid, boolean result, String reason) {
		Logger.log(LogLevel.INFO, "ActivityTv", "OnRspInsert", "--"
				+ String.format("\u6dfb\u52a0\u6307\u4ee4\uff1a id = %d, result = %s, reason = %s", uid, result, reason));
		// Responses for any other id are ignored. pendingId starts at -1, so nothing matches until
		// it is set.
		if (uid == pendingId) {
			if (result) {
				// Reloads the command by appliance id and the current commandName, so it relies on
				// commandName being unchanged since the learn began.
				learnedCommand = commandDao.findCommand(appliance.getId(),commandName);
			}
			// The message is sent for both success and failure, with the result boxed as a Boolean
			// in obj.
			handler.obtainMessage(0, result).sendToTarget();
		}
	}

	@Override
	public void onUpdateResult(Object obs, long uid, boolean result, String reason) {
	}

	@Override
	public void onDeleteResult(Object obs, long uid, boolean result, String reason) {
	}

	@Override
	public void onClick(View v) {
		// The cast holds because only Buttons are given this listener. The button text is read
		// first, and some cases below overwrite it.
		commandName = ((Button) v).getText().toString();
		switch (v.getId()) {
		case R.id.id_btn_0:
			sendCommand();
			break;
		case R.id.id_btn_1:
			sendCommand();
			break;
		case R.id.id_btn_2:
			sendCommand();
			break;
		case R.id.id_btn_3:
			sendCommand();
			break;
		case R.id.id_btn_4:
			sendCommand();
			break;
		case R.id.id_btn_5:
			sendCommand();
			break;
		case R.id.id_btn_6:
			sendCommand();
			break;
		case R.id.id_btn_7:
			sendCommand();
			break;
		case R.id.id_btn_8:
			sendCommand();
			break;
		case R.id.id_btn_9:
			sendCommand();
			break;
		case R.id.id_btn_xie:
			sendCommand();
			break;
		case R.id.id_btn_back:
			sendCommand();
			break;
		case R.id.id_btn_open_tv:
			commandName="TV power supply";
			sendCommand();
			break;
		case R.id.id_btn_open_av:
			commandName="The set-top box power supply";
			sendCommand();
			break;
		case R.id.id_btn_channel_down:
			sendCommand();
			break;
		case R.id.id_btn_channel_up:
			sendCommand();
			break;
		case R.id.id_btn_channel_list:
			sendCommand();
			break;
		case R.id.id_btn_voice_up:
			sendCommand();
			break;
		case R.id.id_btn_voice_down:
			sendCommand();
			break;
		case R.id.id_btn_voice:
			sendCommand();
			break;
		case R.id.id_btn_voice_channel:
			sendCommand();
			break;
		case R.id.id_btn_menu:
			sendCommand();
			break;
		case R.id.id_btn_model:
			sendCommand();
			break;
		case R.id.id_btn_tvav:
			sendCommand();
			break;
		case R.id.id_btn_up:
			commandName="Up";
			sendCommand();
			break;
		case R.id.id_btn_down:
			commandName="Down";
			sendCommand();
			break;
		case R.id.id_btn_left:
			commandName="Left";
			sendCommand();
			break;
		case R.id.id_btn_right:
			commandName="Right";
			sendCommand();
			break;
		// The alt arrow buttons map to the same names as the main arrows, so both sets send the
		// same learned command.
		case R.id.id_btn_up_1:
			commandName="Up";
			sendCommand();
			break;
		case R.id.id_btn_down_1:
			commandName="Down";
			sendCommand();
			break;
		case R.id.id_btn_left_1:
			commandName="Left";
			sendCommand();
			break;
		case R.id.id_btn_right_1:
			commandName="Right";
			sendCommand();
			break;
		case R.id.id_btn_ok:
			commandName="Ok";
			sendCommand();
			break;
		case R.id.id_btn_fanhui:
			sendCommand();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_tv);

		Intent i = this.getIntent();
		// Null when the extra is absent; loadRemoteState then does nothing and clicks have no
		// effect.
		appliance = (com.torvelin.model.Device) i.getSerializableExtra("com.ser.app");

		app = (App) this.getApplication();
		// Must be read before initViews, which sizes the title bar from screenWidth.
		screenWidth = app.getScreenWidth();

		clientCore = app.getClient();
		if (clientCore != null)
			clientCore.lanClient.setResponseListener((ResponseListener) this);

		brandDao = new com.torvelin.appliance.BrandDao(this);
		commandDao = new com.torvelin.appliance.CommandDao(this);
		remoteDao = new com.torvelin.appliance.DeviceDao(this);

		// initViews runs before loadRemoteState because loadRemoteState writes into titleText.
		initViews();
		loadRemoteState();
	}

	/**
	 * Creates the learn dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle bundle) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			String message = "";
			if (brandName != null)
				message += brandName;
			if (remote != null)
				message += remote.getName() + "";
			// Kept in a field so onPrepareDialog can find the dialog's own buttons. Any id other
			// than 1 returns null.
			learnDialog = new IrLearnDialog(this, bundle);
			dialog = learnDialog;
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through exit so the listener is cleared before finish. It returns false
		// instead of passing the key to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Long click starts learning the button's command.
	 */
	@Override
	public boolean onLongClick(View v) {
		// As in onClick, the button text is taken first and fixed names override it for power,
		// arrow and OK buttons.
		commandName = ((Button) v).getText().toString();
		switch (v.getId()) {
		case R.id.id_btn_0:
			learnCommand();
			break;
		case R.id.id_btn_1:
			learnCommand();
			break;
		case R.id.id_btn_2:
			learnCommand();
			break;
		case R.id.id_btn_3:
			learnCommand();
			break;
		case R.id.id_btn_4:
			learnCommand();
			break;
		case R.id.id_btn_5:
			learnCommand();
			break;
		case R.id.id_btn_6:
			learnCommand();
			break;
		case R.id.id_btn_7:
			learnCommand();
			break;
		case R.id.id_btn_8:
			learnCommand();
			break;
		case R.id.id_btn_9:
			learnCommand();
			break;
		case R.id.id_btn_xie:
			learnCommand();
			break;
		case R.id.id_btn_back:
			learnCommand();
			break;
		case R.id.id_btn_open_tv:
			commandName="TV power supply";
			learnCommand();
			break;
		case R.id.id_btn_open_av:
			commandName="The set-top box power supply";
			learnCommand();
			break;
		case R.id.id_btn_channel_down:
			learnCommand();
			break;
		case R.id.id_btn_channel_up:
			learnCommand();
			break;
		case R.id.id_btn_channel_list:
			learnCommand();
			break;
		case R.id.id_btn_voice_up:
			learnCommand();
			break;
		case R.id.id_btn_voice_down:
			learnCommand();
			break;
		case R.id.id_btn_voice:
			learnCommand();
			break;
		case R.id.id_btn_voice_channel:
			learnCommand();
			break;
		case R.id.id_btn_menu:
			learnCommand();
			break;
		case R.id.id_btn_model:
			learnCommand();
			break;
		case R.id.id_btn_tvav:
			learnCommand();
			break;
		case R.id.id_btn_up:
			commandName="Up";
			learnCommand();
			break;
		case R.id.id_btn_down:
			commandName="Down";
			learnCommand();
			break;
		case R.id.id_btn_left:
			commandName="Left";
			learnCommand();
			break;
		case R.id.id_btn_right:
			commandName="Right";
			learnCommand();
			break;
		case R.id.id_btn_ok:
			commandName="Ok";
			learnCommand();
			break;
		case R.id.id_btn_fanhui:
			learnCommand();
			break;
		default:
			break;
		}
		// Returning true consumes the long click, so onClick does not also fire and send the
		// command.
		return true;
	}

	/**
	 * Wires the buttons of the learn dialog.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle bundle) {
		switch (id) {
		case 1:
			// id_btn_ok is looked up inside the dialog, not in the activity. The listeners are
			// attached again on every show.
			Button learnBtnOK = (Button) learnDialog.findViewById(R.id.id_btn_ok);
			learnBtnOK.setOnClickListener(new LearnOkClickListener(this));
			Button learnBtnCancel = (Button) learnDialog.findViewById(R.id.id_btn_no);
			learnBtnCancel.setOnClickListener(new LearnCancelClickListener(this));
			break;
		default:
			break;
		}
		super.onPrepareDialog(id, dialog, bundle);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
