/*
 * onCreate builds the list from DeviceDao sorted by room and from RoomDao's rooms, shown through
 * DeviceSelectAdapter with multiple choice. Devices already in sceneItems, matched by device id,
 * start checked. getSelectedDevices returns the existing SceneDevice record for every checked
 * device already in the scene, so its old settings are kept, and a new record with state 1 for
 * each newly checked device. Both lists exist only after onCreate, so getSelectedDevices must not
 * be called earlier.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ListView;

import com.torvelin.adapter.DeviceSelectAdapter;
import com.torvelin.appliance.DeviceDao;
import com.torvelin.appliance.RoomDao;
import com.torvelin.appliance.DeviceField;
import com.torvelin.model.Device2;
import com.torvelin.model.SceneDevice;

import java.util.ArrayList;
import java.util.List;

import smarthome.linxee.com.R;

/**
 * Lists every device as "room - device" and checks those already in the scene; the user checks
 * the devices the scene should hold.
 */
public class DevicePickerDialog extends Dialog {

	private List devices = null;// 设备列表
	private List rooms = null;// 房间列表
	private List sceneItems = null;// 情景中已有的设备
	/**
	 * Written into every new SceneDevice made by getSelectedDevices.
	 */
	private int sceneId;
	private ListView deviceListView = null;// 设备列表

	public DevicePickerDialog(Context context, int sceneId, List sceneItems) {
		super(context, R.style.DialogAddRoom);
		this.sceneId = sceneId;
		this.sceneItems = sceneItems;
	}

	// 情景中已有该设备时返回它的记录
	private SceneDevice findSceneItem(int deviceId) {
		// A null sceneItems means the scene is empty; every checked device then comes back as a
		// new record.
		if (sceneItems != null)
			for (Object item : sceneItems) {
				// Linear scan; if two records share a device id, the first one wins.
				if (((SceneDevice) item).getDeviceId() == deviceId)
					return (SceneDevice) item;
			}
		return null;
	}

	// 获取选中的设备：已在情景中的保留原记录，新选的是新记录（动作为打开）
	public List<SceneDevice> getSelectedDevices() {
		List<SceneDevice> list = new ArrayList<SceneDevice>();
		// Positions line up with devices because the adapter is built on that list; a position
		// never checked reads false.
		SparseBooleanArray checked = deviceListView.getCheckedItemPositions();
		for (int i = 0; i < devices.size(); i++) {
			if (!checked.get(i))
				continue;
			Device2 device = (Device2) devices.get(i);
			SceneDevice item = findSceneItem(device.getId());
			if (item == null) {
				// Example: scene 5 and an unlisted device 12 give SceneDevice with sceneId 5,
				// deviceId 12, state 1.
				item = new SceneDevice();
				item.setSceneId(sceneId);
				item.setDeviceId(device.getId());
				item.setState(1);
			}
			list.add(item);
		}
		return list;
	}

	// 创建dialog界面
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.l_dialog_device_picker);

		// Read from the database each time the dialog is created, so the list shows devices added
		// since the last time.
		devices = new DeviceDao(getContext()).findAllOrderedBy(DeviceField.RoomID);
		rooms = new RoomDao(getContext()).getRoomList();

		deviceListView = (ListView) findViewById(R.id.id_listview_devicelist);
		deviceListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		deviceListView.setAdapter(new DeviceSelectAdapter(getContext(), devices, rooms));
		for (int i = 0; i < devices.size(); i++) {
			if (findSceneItem(((Device2) devices.get(i)).getId()) != null)
				deviceListView.setItemChecked(i, true);
		}
	}

	@Override
	public String toString() {
		return "MyDialog";
	}
}
