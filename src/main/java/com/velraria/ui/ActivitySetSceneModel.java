/*
 * Shows the scene list in the settings. onResume takes the LAN client's response listener and
 * rebuilds one row per stored scene; onPause releases the listener, and returning from any started
 * activity rebuilds the rows. A long press hides the normal layout and shows a select layout whose
 * ListView uses MultiSelectAdapter over scenes and the shared selectedScenes list. During
 * deletion, deletingIndex, responded and deleteRequestId track which selected scene is in flight.
 * onDeleteResult reports to the handler only when the reply for the last one arrives.
 */
package com.velraria.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.torvelin.adapter.MultiSelectAdapter;
import com.torvelin.appliance.SceneDao;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.model.Scene;
import smarthome.linxee.com.R;

/**
 * The scene list of the settings: a tap opens a scene's edit screen, the add row creates one, and
 * a long press switches to the select mode, in which the selected scenes are deleted one by one.
 */
public class ActivitySetSceneModel extends TrackedActivity implements ResponseListener {

	MultiSelectAdapter adapter;
	/**
	 * Default row height in pixels, recomputed in onCreate from the screen width; being static, it
	 * is shared by every instance.
	 */
	static int rowHeight = 104;

	private App app;
	ClientCore client;
	SceneDao sceneDao;
	List scenes;
	/**
	 * The adapter is given this list, so it is cleared in place and never replaced.
	 */
	List selectedScenes = new ArrayList();
	ListView listView;
	TextView selectedCountText;
	private LinearLayout contentLayout, normalLayout, selectLayout;

	ProgressDialog progressDialog;
	int elapsedSeconds = 0;
	Handler handler = new SceneModelHandler(this);
	Thread deleteThread;
	/**
	 * Index into selectedScenes of the scene whose delete is in flight; -1 before any delete.
	 */
	int deletingIndex = -1;
	/**
	 * Set when the reply to deleteRequestId arrives, for every selected scene, not only the last.
	 */
	boolean responded = false;
	long deleteRequestId = -1;

	/**
	 * Shows the progress with this message, or changes the message of the one showing.
	 */
	final void showDialog(String msg) {
		// A new dialog and timeout thread start only when none is showing; otherwise only the
		// message changes, so dialogs never stack.
		if (progressDialog == null || !progressDialog.isShowing()) {
			elapsedSeconds = 0;
			progressDialog = ProgressDialog.show(this, "", msg, true);
			progressDialog.setCancelable(false);
			new Thread(new ProgressTimeoutTask(this)).start();
		} else {
			progressDialog.setMessage(msg);
		}
	}

	final void handleLongClick() {
		normalLayout.setVisibility(View.GONE);
		selectLayout.setVisibility(View.VISIBLE);
		selectedScenes.clear();
		selectedCountText.setText("Selected 0");
		// The scenes are reloaded so the select list matches the stored scenes, not an older copy.
		scenes = sceneDao.findAll();
		adapter = new MultiSelectAdapter(this, scenes, selectedScenes, rowHeight);
		listView.setAdapter(adapter);
	}

	final void writeLog(String content) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String[] columns = { "Time", "Content", "Module", "UserName", "Client", "Room", "Status" };
		// Values are positional and must match the columns order.
		Object[] values = { format.format(new Date()), content, "", app.getLoginUser().getName(), app.getPlatform(), "", "" };
		client.lanClient.insert(client.nextSequence(), "Log", columns, values);
	}

	private void loadScenes() {
		// Clearing before adding lets loadScenes run on every resume without duplicating rows.
		contentLayout.removeAllViews();
		scenes = sceneDao.findAll();
		for (Object item : scenes) {
			Scene scene = (Scene) item;
			TextView row = new TextView(this);
			row.setText(scene.getName());
			row.setTextColor(0xFF212121);
			row.setTextSize(18);
			row.setPadding(24, 0, 24, 0);
			row.setGravity(android.view.Gravity.CENTER_VERTICAL);
			row.setBackgroundResource(R.drawable.i_bg_item_normal);
			// The shared click listeners find their scene through this tag.
			row.setTag(scene);
			row.setOnClickListener(new SceneEditClickListener(this));
			row.setOnLongClickListener(new SceneLongClickListener(this));
			contentLayout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_set_scenemodel);
		app = (App) getApplication();
		client = app.getClient();
		sceneDao = new SceneDao(this);
		// Scales a 104 px row at 720 px width; e.g. 1080 gives 1080 * 104 / 720 = 156, with
		// integer division truncating.
		rowHeight = app.getScreenWidth() * 104 / 720;

		findViewById(R.id.id_layout_head).setOnClickListener(new FinishClickListener(this));
		findViewById(R.id.id_btn_add).setOnClickListener(new SceneAddClickListener(this));
		findViewById(R.id.id_btn_delete).setOnClickListener(new SceneDeleteClickListener(this));
		contentLayout = (LinearLayout) findViewById(R.id.id_lay_content);
		normalLayout = (LinearLayout) findViewById(R.id.id_lay_normal);
		selectLayout = (LinearLayout) findViewById(R.id.id_lay_select);
		selectedCountText = (TextView) findViewById(R.id.id_text_nums);
		listView = (ListView) findViewById(R.id.id_listview_select);
		listView.setOnItemClickListener(new SceneSelectClickListener(this));
	}

	@Override
	protected void onResume() {
		// Taken on every resume because other screens may have replaced the listener.
		client.lanClient.setResponseListener(this);
		loadScenes();
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Replies arriving while paused are not delivered here.
		client.lanClient.setResponseListener((ResponseListener) null);
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The rows are rebuilt after any returning activity, whatever its result code.
		loadScenes();
	}

	@Override
	public void onInsertResult(Object sender, long id, boolean result, String reason) {
	}

	@Override
	public void onUpdateResult(Object sender, long id, boolean result, String reason) {
	}

	@Override
	public void onDeleteResult(Object sender, long id, boolean result, String reason) {
		if (id == deleteRequestId) {
			responded = true;
			// Only the last selected scene's reply is reported; e.g. with 3 selected, just the
			// reply at index 2 sends message 1 with its result.
			if (deletingIndex == selectedScenes.size() - 1) {
				handler.obtainMessage(1, result).sendToTarget();
			}
		}
	}
}
