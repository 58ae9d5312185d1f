/*
 * Shows one device's action inside a scene and lets the user switch it on the gateway. onCreate
 * reads the SceneDevice from the intent, looks up the device name and sets the switch from the
 * stored state. onClick sends an update of SceneDetail.Action under a fresh sequence id, shows a
 * non-cancelable progress dialog and starts DeviceDetailTimeoutTask. onUpdateResult matches the
 * reply by that id and posts the result to DeviceDetailHandler. Replies reach this screen only
 * while it holds the LAN client's response listener, which it takes in onResume.
 */
package com.velraria.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torvelin.appliance.DeviceDao;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.model.Device2;
import com.torvelin.model.SceneDevice;
import smarthome.linxee.com.R;

/**
 * A device's action in a scene: the switch is on when the scene opens the device. A tap on its
 * row sends the other action (SceneDetail.Action, 1 open, 0 close); the switch flips when the
 * gateway accepts it.
 */
public class ActivitySetSceneModelDeviceDetail extends TrackedActivity implements View.OnClickListener, ResponseListener {

	private ClientCore client;
	SceneDevice sceneDevice;
	CompoundButton actionSwitch;
	/**
	 * Id of the pending Action update; -1 until the first request, so no reply matches before one
	 * is sent.
	 */
	private long updateId = -1;
	ProgressDialog progressDialog;
	/**
	 * Reset to zero each time a request starts, together with the dialog and timeout thread.
	 */
	int elapsedSeconds = 0;
	Handler handler = new DeviceDetailHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_set_scenemodel_devicedetail);
		client = ((App) getApplication()).getClient();
		sceneDevice = (SceneDevice) getIntent().getSerializableExtra("com.lenovo.bean.ser");
		Device2 device = new DeviceDao(this).getDevice(sceneDevice.getDeviceId());
		((TextView) findViewById(R.id.id_text_title)).setText("< " + (device != null ? device.getName() : ""));
		actionSwitch = (CompoundButton) findViewById(R.id.id_togglebtn_onoff);
		// Any nonzero state counts as open, so the switch is checked for it.
		actionSwitch.setChecked(sceneDevice.getState() != 0);
		findViewById(R.id.id_layout_head).setOnClickListener(this);
		findViewById(R.id.id_layout_action).setOnClickListener(this);
		findViewById(R.id.id_layout_schedule).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.id_layout_head) {
			finish();
			return;
		}
		if (v.getId() == R.id.id_layout_schedule) {
			// Which of the device's schedules this scene uses.
			Intent intent = new Intent(this, ActivitySetSceneSchedule.class);
			intent.putExtra("deviceID", sceneDevice.getDeviceId());
			intent.putExtra("sceneID", sceneDevice.getSceneId());
			startActivity(intent);
			return;
		}
		// Blocks a second request while the dialog of the first one still shows.
		if (progressDialog == null || !progressDialog.isShowing()) {
			elapsedSeconds = 0;
			progressDialog = ProgressDialog.show(this, "", "Modifying,please wait...", true);
			progressDialog.setCancelable(false);
			new Thread(new DeviceDetailTimeoutTask(this)).start();
			// The id is stored before the update is sent, so a reply that arrives at once can
			// still be matched.
			updateId = client.nextSequence();
			// Sends the opposite of the switch: checked (open) sends Action 0, unchecked sends 1;
			// the row is picked by the SceneDevice's own ID, not the device ID.
			client.lanClient.update(updateId, "SceneDetail", new String[] { "Action" },
					new Object[] { actionSwitch.isChecked() ? 0 : 1 }, new String[] { "ID" }, new Object[] { sceneDevice.getId() });
		}
	}

	@Override
	protected void onResume() {
		// Taken again on every resume, because other screens set their own listener on the same
		// LAN client.
		client.lanClient.setResponseListener(this);
		super.onResume();
	}

	@Override
	public void onInsertResult(Object sender, long id, boolean result, String reason) {
	}

	@Override
	public void onUpdateResult(Object sender, long id, boolean result, String reason) {
		if (id == updateId) {
			// Only the reply to this screen's own update is used; the boolean goes to the handler
			// as message 0.
			handler.obtainMessage(0, result).sendToTarget();
		}
	}

	@Override
	public void onDeleteResult(Object sender, long id, boolean result, String reason) {
	}
}
