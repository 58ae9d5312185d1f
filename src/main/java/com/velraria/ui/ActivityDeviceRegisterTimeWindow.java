/*
 * Runs the screen shown while the time window is open. onCreate listens for time-window answers on
 * the LAN client and for device events on the WAN client, and it waits for layout before building
 * the countdown. The cancelled flag is set by a found device, by the end of the count, by a close
 * request and by finishWindow. Close requests carry their own sequence id and start a TimeoutTask
 * thread, and answers reach TimeWindowCloseHandler as message -1. finishWindow stops the countdown
 * runnable, drops both listeners and finishes.
 */
package com.velraria.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.torvelin.appliance.DeviceDao;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.DeviceListener;
import com.torvelin.gateway.protocol.event.listener.TimeWindowListener;
import com.torvelin.model.Device2;

import smarthome.linxee.com.R;

/**
 * The gateway's time window is open: a 60 second countdown, paused while a device that joined is
 * shown. Each shown device re-opens the window for 60 seconds; at the end of the count, or when
 * the user closes it, the window is closed.
 */
public class ActivityDeviceRegisterTimeWindow extends TrackedActivity implements
		View.OnClickListener, TimeWindowListener, DeviceListener
{
	static String TAG = "ActivityDeviceRegisterTimeWindow";

	private App app = null;
	ClientCore clientCore = null;

	/* countdown */
	FrameLayout container;
	int containerWidth, containerHeight;
	TextView countdownText;
	ArcProgressView arcView;
	int secondsCounter = 0;
	/** Also the lock of the countdown state. */
	Boolean cancelled = false;
	Handler countdownHandler = new Handler();
	Handler layoutHandler = new Handler();
	Runnable countdownRunnable = new CountdownTask(this);
	Runnable builderRunnable = new CountdownViewBuilder(this);

	/**
	 * Each of these holds the sequence id of one setTimeWindow request and stays -1 until that
	 * request is sent.
	 */
	long countdownRequestId = -1;
	long timeoutRequestId = -1;
	long closeRequestId = -1;

	/** Maps holding each found device under "device", until its dialog is closed. */
	List pendingDevices = new ArrayList();
	TimeWindowRemoveHandler removeHandler;

	ProgressDialog progressDialog = null;
	int waitSeconds = 0;
	TimeWindowCloseHandler closeHandler = new TimeWindowCloseHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_device_register_timewindow);

		app = (App) getApplication();
		clientCore = app.getClient();
		clientCore.lanClient.setTimeWindowListener(this);
		clientCore.wanClient.addDeviceListener(this);
		removeHandler = new TimeWindowRemoveHandler(this);

		container = (FrameLayout) findViewById(R.id.id_lay_countdown);
		// The container's size is known only after layout, so a global layout listener is used
		// instead of reading the size in onCreate.
		container.getViewTreeObserver().addOnGlobalLayoutListener(
				new LayoutSizeListener(this));
		findViewById(R.id.id_btn_close).setOnClickListener(this);
	}

	/**
	 * Writes one row to the "Log" table, like the device settings screens.
	 */
	final void logMessage(String content)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String[] columns = { "Time", "Content", "Module", "UserName", "Client",
				"Room", "Status" };
		Object[] parameters = { format.format(new Date()), content, "",
				app.getLoginUser().getName(), app.getPlatform(), "", "" };
		clientCore.lanClient.insert(clientCore.nextSequence(), "Log",
				columns, parameters);
	}

	/**
	 * The count is over: the countdown stops and shows zero until the close answer comes.
	 */
	final void resetTimeWindow()
	{
		synchronized (cancelled)
		{
			cancelled = true;
		}
		countdownText.setText("0");
		arcView.setSweepAngle(0);
		arcView.invalidate();
	}

	/**
	 * The user closes the window before the count is over.
	 */
	private void closeWindow()
	{
		// A tap is ignored while a close is already waiting, so only one close request and one
		// TimeoutTask run at a time.
		if (progressDialog != null && progressDialog.isShowing())
		{
			return;
		}
		synchronized (cancelled)
		{
			cancelled = true;
		}
		// The count is reset before the TimeoutTask thread starts, so each close counts its wait
		// from 0.
		waitSeconds = 0;
		progressDialog = ProgressDialog.show(this, "",
				"Closing the time window...", true);
		progressDialog.setCancelable(false);
		// The wait thread starts before the request is sent, so even a very fast answer arrives
		// while the wait is already being counted.
		new Thread(new TimeoutTask(this)).start();
		closeRequestId = clientCore.nextSequence();
		// A length of 0 asks for the window to be closed, where 60 opens it for 60 seconds.
		clientCore.lanClient.setTimeWindow(closeRequestId, 0);
	}

	final void finishWindow()
	{
		synchronized (cancelled)
		{
			cancelled = true;
		}
		// Removing the pending countdown runnable stops it from running again after finish.
		countdownHandler.removeCallbacks(countdownRunnable);
		// Both listeners are dropped before finish, so no further answer or device event reaches
		// the closing screen.
		clientCore.lanClient.setTimeWindowListener(null);
		clientCore.wanClient.removeDeviceListener(this);
		finish();
	}

	@Override
	public void onTimeWindowResult(long id, Boolean result, String reason)
	{
		// The answers to re-opening the window (timeoutRequestId) need nothing.
		if (id == closeRequestId || id == countdownRequestId)
		{
			// Close answers and countdown answers share message code -1, and the gateway's Boolean
			// result travels as the message obj.
			closeHandler.obtainMessage(-1, result).sendToTarget();
		}
	}

	/**
	 * A device joined: the countdown pauses and the device is shown until its dialog is closed.
	 */
	@Override
	public void onCreated(final Device2 device)
	{
		// The device is wrapped in a map under "device", the key onCreateDialog looks up.
		Map item = new HashMap();
		item.put("device", device);
		// onCreated can be called off the UI thread, as the runOnUiThread below shows, so the list
		// is locked here and in onCreateDialog.
		synchronized (pendingDevices)
		{
			pendingDevices.add(item);
		}
		synchronized (cancelled)
		{
			cancelled = true;
		}
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				// The dialog id is the device id, so each device gets its own dialog. A repeated
				// id shows the dialog the Activity already holds for it.
				showDialog(device.getId());
			}
		});
	}

	@Override
	public void onStateChanged(Device2 device)
	{
	}

	@Override
	public void onFault(Device2 device)
	{
	}

	@Override
	public void onBatteryChanged(Device2 device, int battery, int level)
	{
	}

	@Override
	public void onScheduleChanged(Device2 device)
	{
	}

	/**
	 * The id of a found device's dialog is the device id.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Device2 found = null;
		synchronized (pendingDevices)
		{
			// The loop does not stop at the first match, so when one id is pending twice the last
			// entry wins.
			for (Object item : pendingDevices)
			{
				Device2 dev = (Device2) ((Map) item).get("device");
				if (dev.getId() == id)
				{
					found = dev;
				}
			}
		}
		if (found == null)
		{
			return null;
		}
		// The pushed device carries only its id; its row is in the local database by now.
		Device2 stored = new DeviceDao(this).getDevice(id);
		// With no stored row the title falls back to the id as text, for example "42".
		String name = stored != null ? stored.getName() : "" + id;
		// The dialog is not cancelable, so the only way out is its OK button and
		// FoundDeviceCloseListener.
		return new AlertDialog.Builder(this).setTitle("Found the new device")
				.setMessage(name).setCancelable(false)
				.setPositiveButton("OK", new FoundDeviceCloseListener(this, found))
				.create();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back closes the window in the same way as the close button instead of leaving the
			// screen, and returning true consumes the key.
			closeWindow();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.id_btn_close)
		{
			closeWindow();
		}
	}
}
