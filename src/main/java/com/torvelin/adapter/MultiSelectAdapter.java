/*
 * Adapts a list of Scene objects into fixed-height rows with a name and a check box. A row is
 * checked when a Scene with the same id appears in the selected list. Rows are recycled through a
 * SceneItemHolder kept in the view tag. Each bind clears the box, rescans the selected list and
 * restyles the row, so recycled rows carry over nothing.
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

import com.torvelin.model.Scene;

import java.util.Iterator;
import java.util.List;

import smarthome.linxee.com.R;

/**
 * 情景列表适配器
 *
 */
public class MultiSelectAdapter extends BaseAdapter {
	
	private List items = null; //情景列表
    private List selectedItems = null; //已被选择的情景
    private LayoutInflater inflater = null; //列表布局转换器
    
    /**
     * The row height in pixels, with no default, so the constructor's value is the only one.
     */
    private int rowHeight;
    
    //情景构造器
    public MultiSelectAdapter(Context context, List list, List selectedList, int height) {     
    	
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
		return position;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	//设置索引位置的情景名称及状态显示
    	SceneItemHolder holder = null;
        View view =null;
        if(convertView==null)
        {            
        	holder = new SceneItemHolder();
            // Reuses the room selection row layout, so the layout must provide id_name and
            // id_check.
            view = inflater.inflate(R.layout.l_item_set_select_room, null);
            
            holder.nameView = (TextView)view.findViewById(R.id.id_name);
            
            holder.checkBox = (CheckBox)view.findViewById(R.id.id_check);
            
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (SceneItemHolder) view.getTag();
        }   
        
        holder.nameView.setText(((Scene) items.get(position)).getName());
        
        // The box is cleared first, so a recycled row that was checked for another Scene starts
        // fresh.
        holder.checkBox.setChecked(false);
        
        // A linear scan by id. The first match checks the box and stops the loop.
        Iterator it = selectedItems.iterator();
        while(it.hasNext()){
        	Scene scene = (Scene) it.next();
        	if (scene.getId()==((Scene) items.get(position)).getId()){
        		holder.checkBox.setChecked(true);
        		break;
        	}
        }
        
        // The background, tick drawable and text colour follow the check state just set.
        if(holder.checkBox.isChecked()){
        	view.setBackgroundResource(R.drawable.i_bg_item_check);
        	holder.checkBox.setButtonDrawable(R.drawable.i_set_site_check_yes);
        	holder.nameView.setTextColor(Color.WHITE);
        	
        } else {
	        view.setBackgroundResource(R.drawable.i_bg_item_normal);
	        holder.checkBox.setButtonDrawable(R.drawable.i_set_site_check_no);
	        holder.nameView.setTextColor(Color.rgb(88, 93, 111));
        }
        
        // The holder keeps the bound Scene, so code reading the row's tag knows which Scene it is.
        holder.setScene((Scene)items.get(position));
        
        // For example, a height of 100 makes each row full width and 100 pixels tall.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, rowHeight));
        
        return view;
    }

}
