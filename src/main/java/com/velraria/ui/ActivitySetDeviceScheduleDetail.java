/*
 * Edits one schedule chosen by the "scheduleID" extra. loadSchedule copies its on/off times,
 * enable flags and weekday flags into the time pickers, the hidden toggles and the checkboxes. The
 * ok button runs saveSchedule, which rejects equal open and close times, shows a progress dialog
 * and sends an update of the Schedule row with that ID through the LAN client. The response whose
 * id equals pendingRequestId goes to handler as message 1. Back, cancel and the head row all go
 * through closeWithResult.
 */
package com.velraria.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.torvelin.appliance.ScheduleDao;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.util.Logger;
import com.torvelin.model.LogLevel;
import com.torvelin.model.Schedule;

import smarthome.linxee.com.R;

public class ActivitySetDeviceScheduleDetail extends TrackedActivity implements
		View.OnClickListener, ResponseListener
{

	private static String TAG = "ActivitySetDeviceScheduleDetail";
	private RelativeLayout headLayout;
	private UCHourMinute beginTime, endTime;
	private ToggleButton beginTimeToggle, endTimeToggle;
	private CheckBox mondayBox, tuesdayBox, wednesdayBox, thursdayBox,
			fridayBox, saturdayBox, sundayBox;
	private Button okButton, cancelButton;

	private App app = null;
	ClientCore service = null;
	private int scheduleId = -1;
	private ScheduleDao scheduleManager = null;
	private Schedule schedule = null;

	private final int modeNone = -1;
	private final int modeNormal = 0x00;

	private void initViews()
	{

		beginTimeToggle = (ToggleButton) findViewById(R.id.id_togglebtn_begintime);
		endTimeToggle = (ToggleButton) findViewById(R.id.id_togglebtn_endtime);

		// The enable toggles are hidden, yet loadSchedule still sets them and saveSchedule still
		// reads them, so the flags sent on save are the loaded ones, and the user cannot change
		// them.
		beginTimeToggle.setVisibility(View.GONE);
		endTimeToggle.setVisibility(View.GONE);

		headLayout = (RelativeLayout) findViewById(R.id.id_layout_head);
		headLayout.setOnClickListener(this);

		beginTime = (UCHourMinute) findViewById(R.id.id_begintime);
		endTime = (UCHourMinute) findViewById(R.id.id_endtime);

		mondayBox = (CheckBox) findViewById(R.id.id_checkbox_monday);
		tuesdayBox = (CheckBox) findViewById(R.id.id_checkbox_tuesday);
		wednesdayBox = (CheckBox) findViewById(R.id.id_checkbox_wednesday);
		thursdayBox = (CheckBox) findViewById(R.id.id_checkbox_thursday);
		fridayBox = (CheckBox) findViewById(R.id.id_checkbox_friday);
		saturdayBox = (CheckBox) findViewById(R.id.id_checkbox_saturday);
		sundayBox = (CheckBox) findViewById(R.id.id_checkbox_sunday);

		okButton = (Button) findViewById(R.id.id_btn_ok);
		okButton.setOnClickListener(this);

		cancelButton = (Button) findViewById(R.id.id_btn_no);
		cancelButton.setOnClickListener(this);

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.l_activity_set_device_schedule_detail);

		scheduleId = getIntent().getExtras().getInt("scheduleID");
		app = (App) getApplication();
		service = app.getClient();
		if (service != null)
		{
			service.lanClient.setResponseListener(this);
		}
		initViews();
		loadSchedule();
	}

	private void loadSchedule()
	{
		// An id below 1, or an id with no stored schedule, leaves every control at its layout
		// default.
		if (scheduleId >= 1)
		{
			scheduleManager = new ScheduleDao(this);
			schedule = scheduleManager.findSchedule(scheduleId);

			if (schedule != null)
			{
				beginTimeToggle.setChecked(schedule.isOpenTimeEnabled());
				endTimeToggle.setChecked(schedule.isCloseTimeEnabled());

				mondayBox.setChecked(schedule.isMonday());
				tuesdayBox.setChecked(schedule.isTuesday());
				wednesdayBox.setChecked(schedule.isWednesday());
				thursdayBox.setChecked(schedule.isThursday());

				fridayBox.setChecked(schedule.isFriday());
				saturdayBox.setChecked(schedule.isSaturday());
				sundayBox.setChecked(schedule.isSunday());

				// Only the hour and minute reach the pickers, and the date part of the stored
				// times is not shown.
				Date time = schedule.getOpenTime();
				beginTime.setHour(time.getHours());
				beginTime.setMinute(time.getMinutes());

				time = schedule.getCloseTime();
				endTime.setHour(time.getHours());
				endTime.setMinute(time.getMinutes());
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back is consumed and closes through closeWithResult, so it too finishes with
			// RESULT_OK.
			closeWithResult();
			ret = true;
		}
		else
		{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * Clears the listener before finishing so that responses stop reaching this screen. The
	 * starting intent is returned as the result data, so the caller gets the "scheduleID" extra
	 * back.
	 */
	private void closeWithResult()
	{

		if (service != null)
		{
			service.lanClient.setResponseListener(null);
		}
		setResult(Activity.RESULT_OK, getIntent());
		finish();
	}

	private void saveSchedule()
	{
		// An id below 1 (no schedule was loaded) closes without sending. Positive ids go on to the
		// update.
		if (scheduleId < 1)
		{
			closeWithResult();
		}
		else
		{
			// With no client nothing is sent, and the screen stays open.
			if (service == null)
			{
				return;
			}

			if (!isTimeDifferent())
			{
				Toast.makeText(
						this,
						"Closing time can't be the name with opening time,please reset!",
						Toast.LENGTH_SHORT).show();
			}
			else
			{
				Schedule tmp = new Schedule();
				tmp.setOpenTimeEnabled(beginTimeToggle.isChecked());
				tmp.setCloseTimeEnabled(endTimeToggle.isChecked());

				tmp.setMonday(mondayBox.isChecked());
				tmp.setTuesday(tuesdayBox.isChecked());
				tmp.setWednesday(wednesdayBox.isChecked());
				tmp.setThursday(thursdayBox.isChecked());

				tmp.setFriday(fridayBox.isChecked());
				tmp.setSaturday(saturdayBox.isChecked());
				tmp.setSunday(sundayBox.isChecked());
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				// Each time starts from the current date and clock and then takes the hour and
				// minute from the picker, while the current seconds remain. So 8:30 picked at
				// 14:12:45 is sent as today's date with 08:30:45.
				Date time = new Date();
				time.setHours(beginTime.getHour());
				time.setMinutes(beginTime.getMinute());
				tmp.setOpenTime(time);

				Date closeTime = new Date();
				closeTime.setHours(endTime.getHour());
				closeTime.setMinutes(endTime.getMinute());
				tmp.setCloseTime(closeTime);

				// The dialog is shown before the sequence number is taken and the update is sent,
				// so it is already up while the response is awaited.
				showProgress();
				pendingRequestId = service.nextSequence();
				/**
				 * 需要更新的字段
				 */
				String[] columns = { "OpenTime", "OpenTimeIsPen", "CloseTime",
						"CloseTimeIsPen", "IsMondayOpen", "IsTuesdayOpen",
						"IsWednesdayOpen", "IsThursdayOpen", "IsFridayOpen",
						"IsSaturdayOpen", "IsSundayOpen" };
				// Values line up with columns by position. Booleans are sent as 1 or 0, and times
				// as yyyy-MM-dd HH:mm:ss strings.
				Object[] values = { format.format(time),
						tmp.isOpenTimeEnabled() ? 1 : 0,
						format.format(closeTime),
						tmp.isCloseTimeEnabled() ? 1 : 0,

						tmp.isMonday() ? 1 : 0, tmp.isTuesday() ? 1 : 0,
						tmp.isWednesday() ? 1 : 0, tmp.isThursday() ? 1 : 0,

						tmp.isFriday() ? 1 : 0, tmp.isSaturday() ? 1 : 0,
						tmp.isSunday() ? 1 : 0, };
				/**
				 * 关键字段
				 */
				String[] conditionColumns = { "ID" };
				// Limits the update to the row whose ID equals scheduleId.
				Object[] conditionValues = { scheduleId };
				service.lanClient.update(pendingRequestId, "Schedule",
						columns, values, conditionColumns, conditionValues);
			}
		}

	}

	/**
	 * Stays -1 until saveSchedule assigns a sequence number, and onUpdateResult forwards only the
	 * response with this id.
	 */
	private long pendingRequestId = -1;
	ProgressDialog progressDialog = null;

	/**
	 * Reset to 0 whenever showProgress opens a new dialog.
	 */
	int elapsedSeconds = 0;

	/**
	 * Opens a dialog only when none is showing. elapsedSeconds is reset and the timeout thread
	 * starts only if the dialog appeared.
	 */
	private void showProgress()
	{
		if (progressDialog == null || !progressDialog.isShowing())
		{
			elapsedSeconds = 0;
			progressDialog = ProgressDialog.show(this, "",
					"Operating，please wait...", true);
			progressDialog.setCancelable(false);
			if (progressDialog.isShowing())
			{
				new Thread(new DetailTimeoutRunnable(this)).start();
			}
		}
	}

	@Override
	public void onInsertResult(Object sender, long id, boolean result,
			String reason)
	{
	}

	@Override
	public void onUpdateResult(Object sender, long id, boolean result,
			String reason)
	{
		Logger.log(
				LogLevel.INFO,
				TAG,
				"OnRspDelete",
				"--"
						+ String.format("更新日程： id = %d, result = %s, reason = %s",
								id, result, reason));
		if (id == pendingRequestId)
		{
			handler.obtainMessage(1, result).sendToTarget();
		}
	}

	@Override
	public void onDeleteResult(Object sender, long id, boolean result,
			String reason)
	{
	}

	/**
	 * Compares only the hour and minute of the two pickers. 8:30 against 8:30 gives false, which
	 * makes saveSchedule show the toast instead of sending. 8:30 against 9:30 gives true.
	 */
	private boolean isTimeDifferent()
	{
		if (beginTime.getHour() != endTime.getHour()
				|| beginTime.getMinute() != endTime.getMinute())
		{
			return true;
		}

		return false;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.id_btn_ok:
			saveSchedule();
			break;
		case R.id.id_btn_no:
			closeWithResult();
			break;
		case R.id.id_layout_head:
			closeWithResult();
			break;
		default:
			break;
		}
	}

	/**
	 * Receives message 1 from onUpdateResult, with the update's boolean result as its object.
	 */
	DetailHandler handler = new DetailHandler(
			this);
}
