/*
 * Carries both a check box and a radio button so one holder type serves multi-select and
 * single-select room lists, together with the House bound to the row.
 */
package com.torvelin.adapter;

import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvelin.model.House;

/**
 * 存储房间列表中每项中的控件 (CheckItemAdapter, SingleSelectItemAdapter)
 */
public class ItemViewHolder
{
    public TextView nameView; //房间名称
    public CheckBox checkBox; //多选
    public RadioButton radio; //单选
    public RelativeLayout content;
    private House house; //本行的房间

    public House getHouse() {
        return house;
    }

    public void setHouse(House house) {
        this.house = house;
    }
}
