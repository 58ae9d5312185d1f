/*
 * Turns a list of House objects into fixed-height rows, each with a name and a check box that is
 * ticked when the same House id appears in a second, selected list. Ids are compared rather than
 * object identity, so the selected list can hold different instances. Rows are recycled through an
 * ItemViewHolder kept in the view tag. Each bind resets the check box and rebuilds the styling, so
 * a recycled row keeps nothing from the item it showed before. Both lists are kept by reference,
 * so changes the caller makes appear on the next getView.
 */
package com.torvelin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torvelin.model.House;

import java.util.Iterator;
import java.util.List;

import smarthome.linxee.com.R;

/*
 * 用于房间选择的适配器
 */
public class CheckItemAdapter extends BaseAdapter {
	
	private List items = null; //房间列表
    private LayoutInflater inflater = null;
    private List selectedItems = null; //已选择的房间
    
    /**
     * The value 50 is only a default, because the constructor always overwrites it with the
     * caller's height.
     */
    private int rowHeight = 50;

	//构造器
    public CheckItemAdapter(Context context, List list,List selectedList, int height){
        
        items = list;		
		inflater = LayoutInflater.from(context);		
		selectedItems = selectedList;
		rowHeight = height;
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
		// The row position doubles as the id.
		return position;
	}
	
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //设置索引位置的的房间数据显示
        ItemViewHolder holder = null;
        View view =null;
        if(convertView==null)
        {            
            holder = new ItemViewHolder();            
            // Uses the same row layout as ApplianceSelectAdapter and MultiSelectAdapter.
            view = inflater.inflate(R.layout.l_item_set_select_room, null);
            
            //根据房产编号显示名称
            holder.nameView = (TextView)view.findViewById(R.id.id_name);
            
            holder.checkBox = (CheckBox)view.findViewById(R.id.id_check);
            
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (ItemViewHolder) view.getTag();
        }        
        
        holder.nameView.setText(((House) items.get(position)).getName());
        
        // A recycled row may still be checked from another House, so the box is cleared before the
        // lookup.
        holder.checkBox.setChecked(false);
        
        // Scans the whole selected list for each row. If nothing matches, the box stays unchecked
        // from the reset above.
        Iterator it = selectedItems.iterator();
        while(it.hasNext()){
        	House house = (House) it.next();
        	if (house.getId()==((House) items.get(position)).getId()){
        		holder.checkBox.setChecked(true);
        		break;
        	}
        }
        
        // Styling follows the check state just computed, so the tick, background and text colour
        // always agree.
        if(holder.checkBox.isChecked()){
        	view.setBackgroundResource(R.drawable.i_bg_item_check);
        	holder.checkBox.setButtonDrawable(R.drawable.i_set_site_check_yes);
        	holder.nameView.setTextColor(Color.WHITE);
        	
        } else {
	        view.setBackgroundResource(R.drawable.i_bg_item_normal);
	        holder.checkBox.setButtonDrawable(R.drawable.i_set_site_check_no);
	        holder.nameView.setTextColor(Color.rgb(88, 93, 111));
        }
        
        // Records the bound House on the holder, so code that reads the row's tag can tell which
        // House the row shows.
        holder.setHouse(((House) items.get(position)));
        
        // The height is in pixels and is applied on every bind. For example, rowHeight 120 gives a
        // full-width row 120 pixels tall.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, rowHeight));
        
        
        return view;
    }


}
