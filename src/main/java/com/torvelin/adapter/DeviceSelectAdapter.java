/*
 * Shows each Device2 as one text row, prefixed with the name of the room it belongs to. The room
 * is found by scanning the House list for an id equal to the device's room id. With no match, only
 * the device name is shown. Rows are recycled through a DeviceSelectViewHolder kept in the view
 * tag.
 */
package com.torvelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvelin.model.Device2;
import com.torvelin.model.House;

import java.util.Iterator;
import java.util.List;

import smarthome.linxee.com.R;

/**
 * 设备选择适配器
 *
 */
public class DeviceSelectAdapter extends BaseAdapter {
	
	private List houses = null; //房间列表
    private List items = null; //设备列表
    private LayoutInflater inflater; //布局转换器
    
    //构造器
    public DeviceSelectAdapter(Context context, List list, List houseList) {     
    	
    	houses = houseList;
        items = list; 
        
    	inflater = LayoutInflater.from(context);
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
		// Every row reports id 0, whatever its position.
		return 0;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //设置索引位置的设备名称显示
        DeviceSelectViewHolder holder = null;
        View view =null;
        if(convertView==null)
        {            
            holder = new DeviceSelectViewHolder(this);            
            view = inflater.inflate(R.layout.l_item_set_device, null);
            
            holder.nameView = (TextView)view.findViewById(R.id.id_name);            

            view.setTag(holder);
        }else {
            view = convertView;
            holder = (DeviceSelectViewHolder) view.getTag();
        }       
                
        Device2 device = (Device2) items.get(position);
        
        //查找设备所在房间的名称
        Iterator iterator = houses.iterator();
        // Null here means no House matched. A matching House whose name is null is shown the same
        // way as no match.
        String houseName = null;
        while(iterator.hasNext()){
        	House house = (House) iterator.next();
        	if (house.getId()==device.getRoomId()){
        		houseName = house.getName();
        		break;
        	}
        }
        
        if(houseName!=null){
        	// For example, room "Kitchen" and device "Lamp" give "Kitchen - Lamp".
        	holder.nameView.setText(houseName + " - " + device.getName());
        } else {
        	holder.nameView.setText(device.getName());
        }
         
        return view;
    }


}
