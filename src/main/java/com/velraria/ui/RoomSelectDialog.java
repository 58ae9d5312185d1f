/*
 * Keeps the room choice in a SingleSelectItemAdapter built over the list RoomDao returns. The two
 * getters read the adapter, so they work only after onCreate has built it.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.torvelin.adapter.SingleSelectItemAdapter;
import com.torvelin.appliance.RoomDao;

import java.util.List;

import smarthome.linxee.com.R;

/**
 * Lists rooms from RoomDao and preselects the room id given to the constructor.
 */
public class RoomSelectDialog extends Dialog {

	private List rooms = null;// 房间列表
	private RoomDao roomManager = null;
	private SingleSelectItemAdapter roomAdapter = null;// 房间列表的Adapter
	private ListView roomListView = null;// 房间列表

	/**
	 * The -1 default is replaced by the constructor's roomid before onCreate reads it.
	 */
	private int selectedRoomId = -1;// 选中的房间的id

	// 当前选中的房间
	public RoomSelectDialog(Context context, int roomid) {
		super(context, R.style.DialogAddRoom);
		selectedRoomId = roomid;
	}

	// 设置listView的属性
	private void initRoomList() {
		roomListView = (ListView) findViewById(R.id.id_listview_roomlist);
		// A null divider removes the separator lines between rows.
		roomListView.setDivider(null);
		roomListView.setAdapter(roomAdapter);
	}

	// 获取修改后的房间的id
	public int getSelectedRoomId() {
		return roomAdapter.getSelected();
	}

	// 获取修改后的房间的名字
	public String getSelectedRoomName() {
		return roomAdapter.getTitle();
	}

	// 创建dialog界面
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.l_dialog_change_room);

		// 获取房间列表
		roomManager = new RoomDao(getContext());
		rooms = roomManager.getRoomList();

		// The adapter receives this dialog as well as the list and the starting room id.
		roomAdapter = new SingleSelectItemAdapter(this, getContext(), rooms,
				selectedRoomId);
		initRoomList();
	}

	@Override
	protected void onStop() {
		// Empties the list loaded in onCreate; the null check covers a list that was never loaded.
		if (rooms != null)
			rooms.clear();
		super.onStop();
	}

	@Override
	public String toString() {
		return "MyDialog";
	}

}
