/*
 * Dialog that lists the fixed appliance types through SingleSelectTypeAdapter, starting from the
 * type passed to the constructor. The list and the adapter are created in onCreate, so
 * getSelectedType works only after the dialog has been created.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.torvelin.adapter.SingleSelectTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import smarthome.linxee.com.R;

/**
 * Lists the appliance types and preselects the type label given to the constructor.
 */
public class TypeSelectDialog extends Dialog {

	private List types = null;// 类型列表
	private SingleSelectTypeAdapter typeAdapter = null;// 类型列表的Adapter
	private ListView typeListView = null;// 类型列表

	private String currentType;// 当前的类型

	public TypeSelectDialog(Context context, String type) {
		super(context, R.style.DialogAddRoom);
		currentType = type;
	}

	// 获取选中的类型，未选中时为空
	public String getSelectedType() {
		int position = typeAdapter.getSelected();
		if (position < 0)
			return "";
		return (String) types.get(position);
	}

	// 创建dialog界面
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The room dialog's layout and list view id are reused for the type list.
		setContentView(R.layout.l_dialog_change_room);

		types = new ArrayList();
		types.add("TV");
		types.add("Air Condition");

		// indexOf returns -1 for a label that isn't in the list, for example null, and that -1 is
		// what the adapter receives.
		typeAdapter = new SingleSelectTypeAdapter(this, getContext(), types,
				types.indexOf(currentType));
		typeListView = (ListView) findViewById(R.id.id_listview_roomlist);
		typeListView.setDivider(null);
		typeListView.setAdapter(typeAdapter);
	}

	@Override
	public String toString() {
		return "MyDialog";
	}
}
