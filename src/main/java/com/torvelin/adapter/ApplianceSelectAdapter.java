/*
 * Shows appliances as a checkable list: each row names a Device from items, and its check box,
 * background and text colour reflect whether a Device with the same id is in the separate selected
 * list. Rows are recycled through an ApplianceViewHolder stored in the view tag, and each bind
 * also records the row's Device in that holder so a click handler can read it back. Both lists are
 * held by reference, so the caller changes the selection and then refreshes the adapter.
 */
package com.torvelin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torvelin.model.Device;

import java.util.Iterator;
import java.util.List;

import smarthome.linxee.com.R;

/**
 * 家电信息适配器
 *
 */
public class ApplianceSelectAdapter extends BaseAdapter {
	/**
	 * Every element must be a Device; getView casts it.
	 */
	private List items = null; //家电list
    private LayoutInflater inflater = null; //XML布局转换器
    /**
     * Only ids are compared, so it may hold other Device instances than items; it must not be
     * null, since each bind iterates it.
     */
    private List selectedItems = null; //已被选择的设备

   	//家电构造器
    public ApplianceSelectAdapter(Context context, List list, List selectedList) {

        items = list;
        inflater = LayoutInflater.from(context);
        
        selectedItems = selectedList;
    }

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //设置索引位置的的家电名称显示
        ApplianceViewHolder holder = null;
        View view =null;
        if(convertView==null)
        {            
            holder = new ApplianceViewHolder();            
            view = inflater.inflate(R.layout.l_item_set_select_room, null);
            
            //根据家电编号显示名称
            holder.nameView = (TextView)view.findViewById(R.id.id_name);
            
            holder.checkBox = (CheckBox)view.findViewById(R.id.id_check);
            
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (ApplianceViewHolder) view.getTag();
        }
        //获取索引对应的数据 
        holder.nameView.setText(((Device) items.get(position)).getName());
        
        // Reset first because a recycled row keeps the previous row's checked state.
        holder.checkBox.setChecked(false);
        
        // Matches by Device id, not object identity; each bind scans the whole selected list.
        Iterator it = selectedItems.iterator();
        while(it.hasNext()){
        	Device appliance = (Device) it.next();
        	// Example: a row whose Device has id 7 is checked as soon as a selected Device with id
        	// 7 is met, and the break stops the scan there.
        	if (appliance.getId()==((Device) items.get(position)).getId()){
        		holder.checkBox.setChecked(true);
        		break;
        	}
        }
        
        // The styling below depends on the check state, so the loop must run before it.
        if(holder.checkBox.isChecked()){
        	view.setBackgroundResource(R.drawable.i_bg_item_check);
        	holder.checkBox.setButtonDrawable(R.drawable.i_set_site_check_yes);
        	holder.nameView.setTextColor(Color.WHITE);
        } else {
	        // Both branches set all three attributes, so a recycled row never keeps styling from
	        // its previous position.
	        view.setBackgroundResource(R.drawable.i_bg_item_normal);
	        holder.checkBox.setButtonDrawable(R.drawable.i_set_site_check_no);
	        holder.nameView.setTextColor(Color.rgb(88, 93, 111));
        }
        
        // Called on every bind, so a recycled holder gets the current row's Device.
        holder.setDevice((Device) items.get(position));
        
        return view;
    }

}
