/*
 * Lists the schedules of one device, loaded from ScheduleDao by the "deviceID" extra, in two
 * forms. A scroll container of ScheduleItemView rows serves normal viewing, and a ListView backed
 * by ScheduleAdapter serves multi-select editing. schedules and selectedSchedules are handed to
 * the adapter, and refreshSchedules reloads both forms from the DAO. enterSelectionMode and
 * exitSelectionMode swap the head bars and which form is visible. While active, the screen is the
 * LAN client's response listener, and it passes update and delete responses matching pendingEditId
 * or pendingDeleteId to handler as messages 1 and 2.
 */
package com.velraria.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.torvelin.adapter.ScheduleAdapter;
import com.torvelin.appliance.ScheduleDao;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.util.Logger;
import com.torvelin.model.LogLevel;
import com.torvelin.model.Schedule;

import smarthome.linxee.com.R;

public class ActivitySetDeviceSchedule extends TrackedActivity implements
		ResponseListener
{

	private static String TAG = "ActivitySetDeviceSchedule";
	private RelativeLayout deleteLayout;
	private ScrollView normalScroll;
	private RelativeLayout headLayout, headLeftLayout, headRightLayout;
	/**
	 * Replaced on every refresh, so it always points at the latest list.
	 */
	public ScheduleAdapter adapter;
	LinearLayout scheduleContainer;
	TextView countText;
	ListView listView;

	// 模式切换
	private boolean editing = false;
	private LinearLayout addThemeLayout;

	/**
	 * Both lists are passed to the adapter. selectedSchedules is created in onCreate before
	 * initViews builds that adapter, and schedules stays null if the DAO returns null.
	 */
	List selectedSchedules = null;
	List schedules = null;
	/**
	 * Read from the "deviceID" extra, which is the key ActivitySetDeviceOutlet writes.
	 */
	int deviceId = -1;

	ScheduleDao scheduleManager = null;
	ScheduleItemView lastItemView = null;
	private App app = null;
	ClientCore service = null;

	private final int modeNormal = 0x00;
	private final int modeEdit = 0x01;
	private final int modeNone = 0x00;

	/**
	 * Must run after onCreate has loaded schedules and created selectedSchedules, because the
	 * adapter is built from both here. Each click is delegated to a small listener class that
	 * receives this activity.
	 */
	private void initViews()
	{
		deleteLayout = (RelativeLayout) findViewById(R.id.id_lay_delete);
		normalScroll = (ScrollView) findViewById(R.id.id_lay_normal);
		headLayout = (RelativeLayout) findViewById(R.id.id_lay_head_title);
		headLeftLayout = (RelativeLayout) findViewById(R.id.id_lay_head_left);
		headRightLayout = (RelativeLayout) findViewById(R.id.id_lay_head_right);
		scheduleContainer = (LinearLayout) findViewById(R.id.id_lay_content);
		countText = (TextView) findViewById(R.id.id_text_nums);

		// / 多选
		adapter = new ScheduleAdapter(this, schedules, selectedSchedules);

		listView = (ListView) findViewById(R.id.id_listview_select);
		listView.setAdapter(adapter);
		listView.setDivider(null);
		listView.setOnItemClickListener(new ScheduleItemClickListener(this));

		// delete
		deleteLayout
				.setOnClickListener(new ScheduleDeleteClickListener(this));

		// back
		headLayout.setOnClickListener(new ScheduleBackClickListener(this));
		// add
		addThemeLayout = (LinearLayout) findViewById(R.id.id_lay_addtheme);

		addThemeLayout.setOnClickListener(new ScheduleAddClickListener(this));
	}

	/**
	 * Builds one row per schedule: bindScheduleView fills its text and isOpen sets its toggle. The
	 * view id becomes the schedule id, and the Schedule itself becomes the tag, which
	 * onActivityResult later uses to find the row to rebind.
	 */
	private void addScheduleView(Schedule schedule)
	{
		ScheduleItemView item = new ScheduleItemView(this, null);
		bindScheduleView(schedule, item);

		if (schedule.isOpen())
		{
			item.setToggleButtonCheck(true);
		}
		else
		{
			item.setToggleButtonCheck(false);
		}
		item.getToggleButton().setOnClickListener(
				new ScheduleToggleClickListener(this));

		item.setId(schedule.getId());
		item.setTag(schedule);
		item.setOnLongClickListener(new ScheduleLongClickListener(this));
		item.setOnClickListener(new ScheduleItemOpenListener(this));
		scheduleContainer.addView(item);
	}

	/**
	 * Times are shown without zero padding, so 7:05 appears as "On 7:5". The weekday text lists
	 * each enabled day, Monday through Sunday, after "repeat ", or reads "not repeat " when no day
	 * is set. With Monday and Friday set, it is "repeat Monday Friday ".
	 */
	private void bindScheduleView(Schedule schedule, ScheduleItemView item)
	{
		Date time = schedule.getOpenTime();
		item.setTextViewOnTime("On " + time.getHours() + ":" + time.getMinutes());

		time = schedule.getCloseTime();
		item.setTextViewOffTime("Off " + time.getHours() + ":" + time.getMinutes());

		String str = "";
		Boolean repeated = false;
		if (schedule.isMonday())
		{
			str += "Monday ";
			repeated = true;
		}
		if (schedule.isTuesday())
		{
			str += "Tuesday ";
			repeated = true;
		}

		if (schedule.isWednesday())
		{
			str += "Wednesday ";
			repeated = true;
		}

		if (schedule.isThursday())
		{
			str += "Thursday ";
			repeated = true;
		}

		if (schedule.isFriday())
		{
			str += "Friday ";
			repeated = true;
		}

		if (schedule.isSaturday())
		{
			str += "Saturday ";
			repeated = true;
		}

		if (schedule.isSunday())
		{
			str += "Sunday";
			repeated = true;
		}

		String repeat = "not repeat ";
		if (repeated)
		{
			repeat = "repeat ";

		}
		repeat += str;

		item.setTextViewScheduleWeek(repeat);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.l_activity_set_device_schedule);

		deviceId = getIntent().getExtras().getInt("deviceID");
		app = (App) getApplication();
		service = app.getClient();
		// service may be null, so each use of it in this class is guarded by a null check.
		if (service != null)
		{
			service.lanClient.setResponseListener(this);
		}

		scheduleManager = new ScheduleDao(this);
		// loadSchedules may return null, and both the loop below and refreshSchedules check for
		// that.
		schedules = scheduleManager.loadSchedules(deviceId);

		selectedSchedules = new ArrayList();

		initViews();

		// Empties the container before adding one row per loaded schedule, in list order.
		scheduleContainer.removeAllViews();
		Schedule schedule = null;
		if (schedules != null)
		{
			for (int i = 0; i < schedules.size(); ++i)
			{
				schedule = (Schedule) schedules.get(i);
				addScheduleView(schedule);
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		// These lists are shared with the adapter, so clearing them also empties what it
		// shows.
		if (schedules != null)
		{
			schedules.clear();
		}
		if (selectedSchedules != null)
		{
			selectedSchedules.clear();
		}
		super.onDestroy();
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
		// In selection mode, Back only leaves that mode. Otherwise it clears the listener and
		// finishes with RESULT_CANCELED, returning the starting intent.
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (editing)
			{
				exitSelectionMode();
			}
			else
			{
				if (service != null)
				{
					service.lanClient.setResponseListener(null);
				}
				setResult(Activity.RESULT_CANCELED, getIntent());
				finish();
			}
		}
		else
		{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// For request 0 with RESULT_CANCELED, the "scheduleID" extra is read from data, so data
		// must be non-null. That schedule is reloaded, replaced in schedules by id, and its row is
		// rebound in place while the other rows are left alone; the selection is also emptied.
		// Request 1 reloads everything.
		switch (requestCode)
		{
		case 0:
		{
			if (resultCode == Activity.RESULT_CANCELED)
			{
				int sdId = data.getExtras().getInt("scheduleID");
				Schedule schedule = scheduleManager.findSchedule(sdId);
				for (int i = 0; i < schedules.size(); i++)
				{
					if (((Schedule) schedules.get(i)).getId() == sdId)
					{
						schedules.set(i, schedule);
						break;
					}
				}
				selectedSchedules.clear();

				// Rows are matched through the Schedule kept in their tag. The tag is then
				// replaced, so later matches see the reloaded object.
				for (int i = 0; i < scheduleContainer.getChildCount(); ++i)
				{
					ScheduleItemView item = (ScheduleItemView) scheduleContainer
							.getChildAt(i);
					if (((Schedule) item.getTag()).getId() == sdId)
					{
						bindScheduleView(schedule, item);
						item.setTag(schedule);
						break;
					}
				}
			}
		}
			break;
		case 1:
			refreshSchedules();
			break;
		}
	}

	/**
	 * Clears the old list before replacing it, which also empties it for the adapter that held it.
	 * Then it builds a new adapter on the freshly loaded list and rebuilds every row of the scroll
	 * container. selectedSchedules itself is kept and passed to the new adapter.
	 */
	private void refreshSchedules()
	{
		countText.setText("Nothing selected");
		if (schedules != null)
		{
			schedules.clear();
		}
		schedules = scheduleManager.loadSchedules(deviceId);
		adapter = new ScheduleAdapter(this, schedules, selectedSchedules);
		listView.setAdapter(adapter);

		scheduleContainer.removeAllViews();
		if (schedules != null)
		{
			for (Object obj : schedules)
			{
				addScheduleView((Schedule) obj);
			}
		}
	}

	/**
	 * If a dialog is already showing, only its message changes. Otherwise a new dialog opens,
	 * elapsedSeconds is reset and a timeout thread starts.
	 */
	final void showProgress(String title)
	{
		if (messageDialog != null && messageDialog.isShowing())
		{
			messageDialog.setMessage(title);
		}
		else
		{
			elapsedSeconds = 0;
			messageDialog = ProgressDialog.show(this, "", title, true);
			messageDialog.setCancelable(false);
			if (messageDialog.isShowing())
			{
				new Thread(new ScheduleResultTimeoutRunnable(this)).start();
			}
		}
	}

	/**
	 * Reloads both views first, then undoes each visibility change made by enterSelectionMode and
	 * empties the selection.
	 */
	private void exitSelectionMode()
	{
		refreshSchedules();
		editing = false;
		headLayout.setVisibility(View.VISIBLE);
		headLeftLayout.setVisibility(View.GONE);
		headRightLayout.setVisibility(View.GONE);
		normalScroll.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		selectedSchedules.clear();
		
	}

	/**
	 * Only swaps the head bars and shows the list. Unlike exitSelectionMode, it neither reloads
	 * schedules nor touches the selection.
	 */
	final void enterSelectionMode()
	{
		editing = true;
		headLayout.setVisibility(View.GONE);
		headLeftLayout.setVisibility(View.VISIBLE);
		headRightLayout.setVisibility(View.VISIBLE);
		normalScroll.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		
	}

	/**
	 * Shared by showProgress and showDeleteProgress, and each resets it to 0 when it opens its own
	 * dialog.
	 */
	int elapsedSeconds = 0;

	ProgressDialog messageDialog = null;
	/**
	 * Sequence ids checked by onDeleteResult and onUpdateResult, and -1 until they are assigned.
	 */
	long pendingDeleteId = -1;
	long pendingEditId = -1;

	/**
	 * Uses operatingDialog, which is separate from the messageDialog used by showProgress, and it
	 * starts ScheduleTimeoutRunnable rather than ScheduleResultTimeoutRunnable. Nothing happens
	 * while operatingDialog is already showing.
	 */
	final void showDeleteProgress()
	{
		if (operatingDialog == null || !operatingDialog.isShowing())
		{
			elapsedSeconds = 0;
			operatingDialog = ProgressDialog.show(this, "",
					"Operating，please wait...", true);
			operatingDialog.setCancelable(false);
			if (operatingDialog.isShowing())
			{
				new Thread(new ScheduleTimeoutRunnable(this)).start();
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
		// Only the response matching pendingEditId is forwarded, as message 1.
		if (id == pendingEditId)
		{
			handler.obtainMessage(1, result).sendToTarget();
		}
	}

	/**
	 * deleted turns true when a matching delete response arrives. deleteIndex is compared there
	 * against the last index of selectedSchedules.
	 */
	boolean deleted = false;
	int deleteIndex = -1;

	@Override
	public void onDeleteResult(Object sender, long id, boolean result,
			String reason)
	{
		Logger.log(
				LogLevel.INFO,
				TAG,
				"OnRspDelete",
				"--"
						+ String.format("删除日程： id = %d, result = %s, reason = %s",
								id, result, reason));

		// A response matching pendingDeleteId marks deleted. Message 2 is sent only when deleteIndex
		// is the last selected index. With 3 selected, that is when deleteIndex is 2.
		if (id == pendingDeleteId)
		{
			deleted = true;
			if (selectedSchedules.size() - 1 == deleteIndex)
			{
				handler.obtainMessage(2, true).sendToTarget();
			}
		}
	}

	Thread progressThread = null;
	ProgressDialog operatingDialog = null;

	/**
	 * Receives message 1 from onUpdateResult and message 2 from onDeleteResult, each carrying a
	 * boolean as its object.
	 */
	ScheduleHandler handler = new ScheduleHandler(
			this);
}
