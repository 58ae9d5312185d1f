/*
 * Lists the gateway's alarm records in a pull-to-refresh list. A refresh asks for the newest page,
 * and "Load more" asks for the page older than the last record shown. onSafeLog accepts only the
 * reply to the latest request. On the UI thread it replaces or extends the list the adapter reads,
 * then signals the refresh or load-more handler. Tapping a row rebuilds and shows a detail dialog
 * for that alarm, and the log button opens the operation log screen.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.torvelin.adapter.AlarmAdapter;
import com.torvelin.appliance.DeviceDao;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.SafeLogListener;
import com.torvelin.model.AlarmStatus;

import java.util.ArrayList;
import java.util.List;

import smarthome.linxee.com.R;

/**
 * 报警记录界面: alarm records, pulled down to refresh and paged through "Load more".
 */
public class ActivitySetLogbookAlarm extends TrackedActivity implements SafeLogListener,
		RefreshListView.OnRefreshListener, RefreshListView.OnLoadMoreListener,
		AdapterView.OnItemClickListener {

	/**
	 * Holds only the records of the most recent reply, unlike alarms, which holds everything
	 * shown.
	 */
	List newAlarms = new ArrayList();
	/**
	 * The adapter reads this same list object, so it is changed in place with clear and addAll and
	 * never reassigned.
	 */
	List alarms = new ArrayList();
	/**
	 * Records per request: each refresh or load-more asks for at most 20.
	 */
	int pageSize = 20;
	int waitSeconds = 0;
	DeviceDao deviceManager;
	RefreshListView listView;
	AlarmAdapter adapter;
	ProgressDialog progressDialog = null;
	Handler refreshTopHandler = new LogbookAlarmRefreshTopHandler(this);
	Handler loadMoreHandler = new LogbookAlarmLoadMoreHandler(this);

	private ClientCore service;
	private long requestId = -1;
	/**
	 * Chooses between replacing and appending the reply, and which handler is told about it.
	 */
	private boolean loadingMore = false;
	private AlarmStatus selectedAlarm;

	private void initViews() {
		TextView title = (TextView) findViewById(R.id.id_text_title);
		title.setOnClickListener(new LogbookAlarmCloseListener(this));
		Button logButton = (Button) findViewById(R.id.id_btn_log);
		logButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ActivitySetLogbookAlarm.this, ActivitySetLogbook.class));
			}
		});
		listView = (RefreshListView) findViewById(R.id.id_list_alarm);
		adapter = new AlarmAdapter(this, alarms);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnLoadMoreListener(this);
		listView.setOnItemClickListener(this);
	}

	/**
	 * Asks for pageSize alarm records older than time ("" for the newest).
	 */
	private void requestAlarms(String time) {
		waitSeconds = 0;
		progressDialog = ProgressDialog.show(this, "", "Loading, please wait...", true);
		progressDialog.setCancelable(false);
		if (progressDialog.isShowing()) {
			new Thread(new LogbookAlarmTimeoutTask(this)).start();
		}
		// Each request gets a new sequence number, so replies to earlier requests are dropped in
		// onSafeLog.
		requestId = service.nextSequence();
		service.lanClient.queryAlarms(requestId, time, pageSize);
	}

	@Override
	public void onRefresh() {
		loadingMore = false;
		requestAlarms("");
	}

	@Override
	public void onLoadMore() {
		loadingMore = true;
		// The last record's time is the paging cursor; with no records loaded, "" makes load-more
		// fetch the newest page, like a refresh.
		String time = alarms.size() > 0 ? ((AlarmStatus) alarms.get(alarms.size() - 1)).getTime() : "";
		requestAlarms(time);
	}

	@Override
	public void onSafeLog(Object sender, int id, int count, final ArrayList<AlarmStatus> records) {
		// Stale or foreign replies are ignored, e.g. a refresh reply arriving after a later
		// load-more was sent.
		if (id != requestId) {
			return;
		}
		// The list behind the adapter only changes on the UI thread.
		refreshTopHandler.post(new Runnable() {
			@Override
			public void run() {
				newAlarms = records;
				if (!loadingMore) {
					// A refresh replaces the list; a load-more keeps it and appends.
					alarms.clear();
				}
				alarms.addAll(records);
				(loadingMore ? loadMoreHandler : refreshTopHandler).sendEmptyMessage(1);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's header rows shift positions, so they are subtracted to index alarms; with one
		// header, position 1 is alarms[0].
		selectedAlarm = (AlarmStatus) alarms.get(position - listView.getHeaderViewsCount());
		// Removing the cached dialog forces onCreateDialog to run again with the newly selected
		// alarm; otherwise the first alarm's dialog would be reused.
		removeDialog(1);
		showDialog(1);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// With no selected alarm no dialog is built and null is returned.
		if (id == 1 && selectedAlarm != null) {
			Dialog dialog = new Dialog(this, R.style.DialogAddRoom);
			dialog.setContentView(R.layout.l_dialog_alarm_detail);
			((TextView) dialog.findViewById(R.id.id_text_title)).setText(selectedAlarm.getTitle());
			((TextView) dialog.findViewById(R.id.id_text_info)).setText(selectedAlarm.getMessage() + "\n"
					+ selectedAlarm.getDetail());
			dialog.findViewById(R.id.id_btn_ok).setOnClickListener(new LogbookAlarmDismissListener(this));
			return dialog;
		}
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_set_logbook_alarm);
		service = ((App) getApplication()).getClient();
		deviceManager = new DeviceDao(this);
		service.lanClient.setSafeLogListener(this);
		initViews();
		// The first page is loaded at once through the same path as a pull-down refresh.
		onRefresh();
	}

	@Override
	protected void onDestroy() {
		// Unregistering keeps alarm replies away from this destroyed activity.
		service.lanClient.setSafeLogListener((SafeLogListener) null);
		super.onDestroy();
	}
}
