/*
 * Reads begin and end times and seven weekday checkboxes, then inserts one "Schedule" row for the
 * device given by the "deviceID" extra over the shared LAN client. A non-cancelable progress
 * dialog with a timeout thread covers the wait. onInsertResult posts the result to handler only
 * for the request id saved by addSchedule. Every exit, whether back key, cancel button or title
 * bar, goes through onScheduleAdded, which removes the response listener before finishing.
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

import java.text.SimpleDateFormat;
import java.util.Date;

import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;

import smarthome.linxee.com.R;

/**
 * Adds one schedule to a device: inserts a "Schedule" row over the LAN client, with the same
 * fields the detail screen edits plus the device id.
 */
public class ActivitySetDeviceScheduleNewAdd extends TrackedActivity implements
		View.OnClickListener, ResponseListener
{

	private RelativeLayout headLayout;
	private UCHourMinute beginTime, endTime;
	private CheckBox mondayBox, tuesdayBox, wednesdayBox, thursdayBox,
			fridayBox, saturdayBox, sundayBox;
	private Button okButton, cancelButton;

	private App app = null;
	ClientCore service = null;
	/**
	 * Read from the "deviceID" extra, spelled differently from the "devid" extra of the settings
	 * screens; a missing key gives 0.
	 */
	private int deviceId = -1;

	private void initViews()
	{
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

		setContentView(R.layout.l_activity_set_device_schedule_newadd);

		deviceId = getIntent().getExtras().getInt("deviceID");
		app = (App) getApplication();
		service = app.getClient();
		// getClient() may return null; then nothing is registered and addSchedule sends nothing.
		if (service != null)
		{
			service.lanClient.setResponseListener(this);
		}
		initViews();
	}

	@Override
	protected void onResume()
	{
		if (service != null)
		{
			service.lanClient.setResponseListener(this);
		}
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back consumes the key and closes with RESULT_CANCELED, like the cancel button and the
		// title bar.
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			onScheduleAdded(Activity.RESULT_CANCELED);
			ret = true;
		}
		else
		{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * Closes the screen with the given result; the list reloads its schedules on return.
	 */
	final void onScheduleAdded(int result)
	{
		// Removed before finishing so the shared client stops reporting to this screen.
		if (service != null)
		{
			service.lanClient.setResponseListener(null);
		}
		setResult(result, getIntent());
		finish();
	}

	private void addSchedule()
	{
		// Without a client the OK button does nothing and no progress dialog opens.
		if (service == null)
		{
			return;
		}
		// Equal open and close times are rejected, as on the detail screen.
		if (beginTime.getHour() == endTime.getHour()
				&& beginTime.getMinute() == endTime.getMinute())
		{
			Toast.makeText(
					this,
					"Closing time can't be the name with opening time,please reset!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date time = new Date();
		// Both dates keep today's date and the current seconds; only hours and minutes come from
		// the pickers. For example, a begin of 7:30 picked at 12:05:42 is sent as today's date
		// with 07:30:42. No order is checked, so an end such as 06:00 after a begin of 22:00 is
		// sent as is.
		time.setHours(beginTime.getHour());
		time.setMinutes(beginTime.getMinute());

		Date closeTime = new Date();
		closeTime.setHours(endTime.getHour());
		closeTime.setMinutes(endTime.getMinute());

		// The progress dialog opens before the request id is taken and the insert is sent.
		showProgress();
		pendingRequestId = service.nextSequence();
		String[] columns = { "DeviceID", "OpenTime", "OpenTimeIsPen",
				"CloseTime", "CloseTimeIsPen", "IsMondayOpen", "IsTuesdayOpen",
				"IsWednesdayOpen", "IsThursdayOpen", "IsFridayOpen",
				"IsSaturdayOpen", "IsSundayOpen" };
		// OpenTimeIsPen and CloseTimeIsPen are always 1; each weekday becomes 1 when its box is
		// checked and 0 otherwise.
		Object[] values = { deviceId, format.format(time), 1,
				format.format(closeTime), 1,
				mondayBox.isChecked() ? 1 : 0, tuesdayBox.isChecked() ? 1 : 0,
				wednesdayBox.isChecked() ? 1 : 0,
				thursdayBox.isChecked() ? 1 : 0, fridayBox.isChecked() ? 1 : 0,
				saturdayBox.isChecked() ? 1 : 0, sundayBox.isChecked() ? 1 : 0 };
		service.lanClient.insert(pendingRequestId, "Schedule", columns, values);
	}

	private long pendingRequestId = -1;
	ProgressDialog progressDialog = null;
	/**
	 * Seconds waited for the insert response; reset to 0 when a new progress dialog opens.
	 */
	int elapsedSeconds = 0;

	private void showProgress()
	{
		// Opens a dialog and starts the timeout thread only when none is showing, and the thread
		// only if the dialog really appeared.
		if (progressDialog == null || !progressDialog.isShowing())
		{
			elapsedSeconds = 0;
			progressDialog = ProgressDialog.show(this, "",
					"Operating，please wait...", true);
			progressDialog.setCancelable(false);
			if (progressDialog.isShowing())
			{
				new Thread(new NewAddTimeoutRunnable(this)).start();
			}
		}
	}

	@Override
	public void onInsertResult(Object sender, long id, boolean result,
			String reason)
	{
		// Responses to other requests are ignored; a match posts what 1 with the boxed result in
		// obj.
		if (id == pendingRequestId)
		{
			handler.obtainMessage(1, result).sendToTarget();
		}
	}

	@Override
	public void onUpdateResult(Object sender, long id, boolean result,
			String reason)
	{
	}

	@Override
	public void onDeleteResult(Object sender, long id, boolean result,
			String reason)
	{
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.id_btn_ok:
			addSchedule();
			break;
		case R.id.id_btn_no:
		case R.id.id_layout_head:
			onScheduleAdded(Activity.RESULT_CANCELED);
			break;
		default:
			break;
		}
	}

	/**
	 * Receives message 1 from onInsertResult.
	 */
	ScheduleAddHandler handler = new ScheduleAddHandler(this);
}
