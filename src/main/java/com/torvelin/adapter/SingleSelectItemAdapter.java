/*
 * Lists House rows, each with a name and a radio button, for picking one room in a
 * RoomSelectDialog. The field selected holds the chosen House id, not a position. A row's radio is
 * checked when its House id equals it. Each row's content layout takes its position as view id and
 * gets a new SingleSelectItemClickListener bound to this adapter. lastSelected records the
 * position of the row most recently bound as checked.
 */
package com.torvelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvelin.model.House;
import com.velraria.ui.RoomSelectDialog;

import java.util.List;

import smarthome.linxee.com.R;

/**
 * 房间适配器
 *
 */
public class SingleSelectItemAdapter extends BaseAdapter {
	List items = null; //房产列表包含所有房产
    private LayoutInflater inflater = null; //XML布局转换器

    /**
     * Starts empty and is returned as is by getTitle.
     */
    String title = "";
    RoomSelectDialog host;
    /**
     * The chosen House id. -1 when nothing was passed in as chosen.
     */
    int selected = -1;
    /**
     * The position of the last row bound as checked, or -1 before any row matches.
     */
    int lastSelected = -1;

   	//房间构造器
    public SingleSelectItemAdapter(RoomSelectDialog host,Context context, List list,int selected) {
        items = list;
        inflater = LayoutInflater.from(context);   
        
        this.host = host;
        this.selected=selected;
    }
    public int getSelected(){
    	return selected;
    }
    public String getTitle(){
    	return title;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        //设置索引位置的的房间数据显示
        ItemViewHolder holder = null;
        View view =null;
        if(convertView==null) {            
            holder = new ItemViewHolder();            
            view = inflater.inflate(R.layout.l_item_set_singleselect_room, null);
            //根据房产编号显示名称
            holder.nameView = (TextView)view.findViewById(R.id.id_name);
            holder.radio = (RadioButton)view.findViewById(R.id.id_check);            
            
            holder.content = (RelativeLayout)view.findViewById(R.id.id_lay_content);         
            
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (ItemViewHolder) view.getTag();
        }        
        
        holder.nameView.setText(((House) items.get(position)).getName());        
        
        // The view id is the row position, so the row at position 2 gets id 2.
        holder.content.setId(position);
        holder.content.setOnClickListener(new SingleSelectItemClickListener(this));
        // Compares House ids, whereas SingleSelectTypeAdapter compares positions.
        if(((House) items.get(position)).getId()==selected){
        	// The radio is read as child index 1 of the content layout, so the layout must keep it
        	// second.
        	if (holder.content.getChildCount()>=2){
        		RadioButton radio = (RadioButton)holder.content.getChildAt(1);
        		radio.setChecked(true);
        	}
        	
        	// Only the checked branch updates lastSelected, so it keeps the last matching row
        	// position that was bound.
        	lastSelected = position;
        }else{
        	// Unchecks the radio of any row whose House id differs, which also clears a reused row
        	// that was checked before.
        	RadioButton radio=(RadioButton)holder.content.getChildAt(1);
        	radio.setChecked(false);
        }
        
                
        return view;
    }
}
