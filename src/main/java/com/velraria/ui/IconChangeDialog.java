/*
 * Shows the icon files of an assets directory as a grid and reports the one picked. onCreate lists
 * the directory, finds the index of the current file name and hands names, index and directory to
 * IconAdapter, which holds the selection that getSelectedIcon reads back.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.GridView;

import com.torvelin.adapter.IconAdapter;

import java.io.IOException;

import smarthome.linxee.com.R;

public class IconChangeDialog extends Dialog {

	private IconAdapter iconAdapter = null;
	private GridView iconGrid = null;
	private String currentIcon = null;
	//对应的assets目录中的图标名称的文件名称数组
	String[] iconNames=null;
	//设备图标目录
	String assetDir = null;

	public IconChangeDialog(Context context,String iconFileName,String iconPath) {
		super(context, R.style.DialogAddRoom);
		currentIcon = iconFileName;
		assetDir = iconPath;
	}
	
	//设置图标网格
	private void initIconGrid() {
		iconGrid = (GridView) findViewById(R.id.id_gridview_icon);
		iconGrid.setAdapter(iconAdapter);
	}
	
	//调用此方法获取选中的图标文件名称
	public String getSelectedIcon() {
		// Valid only after onCreate; returns the file name at the adapter's selected position,
		// or null when none is selected.
		int position = iconAdapter.getSelectedPosition();
		return position < 0 ? null : iconNames[position];
	}

	//创建dialog布局
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.l_dialog_change_icon);
		
		//获取图标列表
				try {
					// On IOException the stack trace is printed and iconNames stays null.
					iconNames=getContext().getResources().getAssets().list(assetDir);
				} catch (IOException e) {
					e.printStackTrace();
				}
		int selectedId=-1;
		for(int i=0;i<iconNames.length;i++)
		{
			// Matching ignores case and stops at the first hit: with names {"a.png","Lamp.PNG"}
			// and current "lamp.png", selectedId is 1; with no match, -1 is passed to the adapter.
			if(iconNames[i].equalsIgnoreCase(currentIcon))
			{
				selectedId=i;
				break;
			}
		}		
				
		iconAdapter=new IconAdapter(this, getContext(), iconNames,selectedId,assetDir);
		// Must follow the adapter's creation, because the grid is given iconAdapter as it stands.
		initIconGrid();
	}

	@Override
	public String toString() {
		return "MyDialog";
	}
}
