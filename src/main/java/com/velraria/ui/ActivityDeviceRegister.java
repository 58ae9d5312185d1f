/*
 * Builds one TextView page per entry of R.array.register_steps for the ViewPager, titled "1" up to
 * the number of steps, and passes the page changes to PageIndicatorListener. The open button sends
 * setTimeWindow through the LAN client and posts a delayed message 3 as a timeout.
 * onTimeWindowResult matches the answer by request id, removes message 3 and posts message 0 with
 * the result to DeviceRegisterHandler. The activity takes the time-window listener in onCreate and
 * onResume and clears it in onDestroy.
 */
package com.velraria.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.TimeWindowListener;
import com.torvelin.util.AppConstants;

import smarthome.linxee.com.R;

/**
 * Registers a new device: a five page guide, then the gateway's time window is opened for 60
 * seconds and the time window screen shows the devices that join.
 */
public class ActivityDeviceRegister extends TrackedActivity implements
		View.OnClickListener, TimeWindowListener
{
	View pageDot1, pageDot2, pageDot3, pageDot4, pageDot5;
	private ViewPager viewPager;

	private App app = null;
	ClientCore service = null;
	/**
	 * The id stays -1 until the first open request, and answers that carry any other id are
	 * ignored.
	 */
	long openRequestId = -1;
	/** The waiting box shown while the gateway opens the window. */
	ProgressDialog timer = null;
	DeviceRegisterHandler handler = new DeviceRegisterHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_device_register);

		app = (App) getApplication();
		service = app.getClient();
		// The listener is taken again in onResume, because the time-window screen takes it over
		// while that screen is open.
		service.lanClient.setTimeWindowListener(this);

		pageDot1 = findViewById(R.id.id_page_dot1);
		pageDot2 = findViewById(R.id.id_page_dot2);
		pageDot3 = findViewById(R.id.id_page_dot3);
		pageDot4 = findViewById(R.id.id_page_dot4);
		pageDot5 = findViewById(R.id.id_page_dot5);

		ArrayList pages = new ArrayList();
		ArrayList titles = new ArrayList();
		String[] steps = getResources().getStringArray(R.array.register_steps);
		for (int i = 0; i < steps.length; i++)
		{
			TextView page = (TextView) LayoutInflater.from(this).inflate(
					R.layout.l_page_device_register, null);
			page.setText(steps[i]);
			pages.add(page);
			// "" + (i + 1) makes the page titles "1" up to "n" for n steps.
			titles.add("" + (i + 1));
		}
		viewPager = (ViewPager) findViewById(R.id.id_viewpager);
		viewPager.setAdapter(new IntroPagerAdapter(this, pages, titles));
		viewPager.setOnPageChangeListener(new PageIndicatorListener(this));

		findViewById(R.id.id_layout_head).setOnClickListener(this);
		findViewById(R.id.id_btn_open).setOnClickListener(this);
	}

	@Override
	protected void onResume()
	{
		// The time window screen takes the listener while it is open.
		service.lanClient.setTimeWindowListener(this);
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		service.lanClient.setTimeWindowListener(null);
		super.onDestroy();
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
		// The sequence number is not kept, so the answer to this insert is not matched here.
		service.lanClient.insert(service.nextSequence(), "Log", columns,
				parameters);
	}

	/**
	 * Asks the gateway to open its time window for 60 seconds. Without an answer in time the
	 * handler gets message 3 with false.
	 */
	private void openTimeWindow()
	{
		// A second tap while the wait box shows is ignored, so no second request or timeout is
		// queued.
		if (timer != null && timer.isShowing())
		{
			return;
		}
		timer = ProgressDialog.show(this, "", "Opening the time window...", true);
		timer.setCancelable(false);
		// The timeout is posted before the request goes out, so a quick answer always finds
		// message 3 to remove. 30 seconds becomes 30000 ms.
		handler.sendMessageDelayed(handler.obtainMessage(3, false),
				AppConstants.timeoutSeconds * 1000L);
		// A fresh sequence number for each request lets onTimeWindowResult tell this answer apart
		// from any other.
		openRequestId = service.nextSequence();
		service.lanClient.setTimeWindow(openRequestId, 60);
	}

	@Override
	public void onTimeWindowResult(long id, Boolean result, String reason)
	{
		if (id == openRequestId)
		{
			// Message 3 is removed before the result is posted, so a matched answer is not
			// followed by a timeout with false.
			handler.removeMessages(3);
			handler.obtainMessage(0, result).sendToTarget();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.id_layout_head:
			finish();
			break;
		case R.id.id_btn_open:
			openTimeWindow();
			break;
		}
	}
}
