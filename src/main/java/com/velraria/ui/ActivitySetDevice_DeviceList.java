/*
 * Lists the stored devices whose type equals the "devtype" extra, through DeviceSelectAdapter
 * together with the room list so each row can name its room. The title shows the "title" extra,
 * and item clicks go to DeviceListItemClickListener, which receives this activity and can read
 * devices in row order. Any result from a launched screen reloads the list.
 */
package com.velraria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.torvelin.adapter.DeviceSelectAdapter;
import com.torvelin.appliance.CameraStore;
import com.torvelin.appliance.DeviceDao;
import com.torvelin.appliance.RoomDao;
import com.torvelin.appliance.DeviceField;
import com.torvelin.model.CameraDevice;
import com.torvelin.model.Device2;
import com.torvelin.model.DeviceType2;

import smarthome.linxee.com.R;

/**
 * Lists the stored devices of one type ("devtype"), each as "room - name". A tap opens the
 * settings screen of that type; the title closes the list.
 */
public class ActivitySetDevice_DeviceList extends TrackedActivity {
	private TextView titleView;
	private ListView listView;

	DeviceType2 deviceType;
	/**
	 * Filled by loadDevices; position n in the list view is element n here.
	 */
	List devices = null;
	CameraStore cameraDao = null;
	CameraDevice camera = null;

	/**
	 * Reads the devices of deviceType in the DAO's order; the rows show them in the same order.
	 */
	private void loadDevices() {
		devices = new ArrayList();
		// Devices arrive sorted by RoomID, so the rows of one room stay together.
		for (Object item : new DeviceDao(this).findAllOrderedBy(DeviceField.RoomID)) {
			if (((Device2) item).getType() == deviceType) {
				devices.add(item);
			}
		}
		listView.setAdapter(new DeviceSelectAdapter(this, devices,
				new RoomDao(this).getRoomList()));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_set_device_devicelist);

		Bundle bundle = getIntent().getExtras();
		deviceType = (DeviceType2) bundle.getSerializable("devtype");
		cameraDao = new CameraStore(this);

		titleView = (TextView) findViewById(R.id.id_text_title);
		titleView.setText(bundle.getString("title"));
		titleView.setOnClickListener(new DeviceListFinishListener(this));

		listView = (ListView) findViewById(R.id.id_listview_device);
		listView.setOnItemClickListener(new DeviceListItemClickListener(this));
		loadDevices();
	}

	/**
	 * A settings screen may have renamed or moved the device, so the list is read again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads for every request and result code, including RESULT_CANCELED from Back.
		loadDevices();
	}
}
