/*
 * Admin copy of the operation log screen, which shares its layout. The flow is the same: onCreate
 * registers the log listener, shows progress and defers sizing until layout. onLog keeps the
 * matching query's entries and sends message 1 with their count to LogbookAdminHandler. showLogs
 * rebuilds the rows and posts LogbookAdminScrollTask. onDestroy clears the listener.
 */
package com.velraria.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.LogListener;
import com.torvelin.model.LogEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import smarthome.linxee.com.R;

/**
 * 操作日志界面 (admin): the gateway's operation log, one page sized to the screen.
 */
public class ActivitySetLogbookAdmin extends TrackedActivity implements LogListener {

	ProgressDialog progressDialog = null;
	/**
	 * rowHeight is the minimum height given to each built row; waitSeconds restarts at 0 whenever
	 * the progress dialog opens.
	 */
	int listHeight, rowHeight, pageSize, waitSeconds;
	ScrollView scrollView;
	View rowView;
	LinearLayout contentView;
	/**
	 * Stays -1 until a query is sent, so before that no reply is accepted by onLog.
	 */
	long queryRequestId = -1;
	boolean scrollToTop = true;
	ClientCore service;
	private App app;
	private ArrayList<LogEntry> logs = new ArrayList<LogEntry>();

	Handler handler = new LogbookAdminHandler(this);

	private void initViews() {
		TextView title = (TextView) findViewById(R.id.id_text_title);
		title.setOnClickListener(new TitleClickListener(this));
		scrollView = (ScrollView) findViewById(R.id.id_scroll_log);
		rowView = findViewById(R.id.id_layout_row);
		contentView = (LinearLayout) findViewById(R.id.id_layout_content);
	}

	private void showProgress() {
		waitSeconds = 0;
		progressDialog = ProgressDialog.show(this, "", "Loading, please wait...", true);
		progressDialog.setCancelable(false);
		if (progressDialog.isShowing()) {
			new Thread(new LogbookAdminTimeoutTask(this)).start();
		}
	}

	/**
	 * One row per log entry under the header row: time, source and message.
	 */
	final void showLogs() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Old rows are removed so that a second call does not duplicate the list.
		contentView.removeAllViews();
		for (LogEntry entry : logs) {
			TextView row = new TextView(this);
			// A null entry time becomes an empty column instead of an exception in format.
			String time = entry.getTime() == null ? "" : format.format(entry.getTime());
			row.setText(time + "  " + entry.getSource() + "  " + entry.getMessage());
			row.setMinHeight(rowHeight);
			contentView.addView(row);
		}
		scrollView.post(new LogbookAdminScrollTask(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_set_logbook);
		app = (App) getApplication();
		service = app.getClient();
		service.lanClient.setLogListener(this);
		initViews();
		showProgress();
		// The page size needs the laid-out heights, so the query waits for layout.
		scrollView.post(new LogbookAdminLayoutTask(this));
	}

	@Override
	protected void onDestroy() {
		// Unregistering keeps later log replies away from the destroyed activity.
		service.lanClient.setLogListener((LogListener) null);
		super.onDestroy();
	}

	@Override
	public void onLog(Object sender, long id, int count, ArrayList<LogEntry> entries) {
		if (id == queryRequestId) {
			// Each accepted reply replaces the whole list instead of adding to it.
			logs = entries;
			handler.obtainMessage(1, Integer.valueOf(entries.size())).sendToTarget();
		}
	}
}
