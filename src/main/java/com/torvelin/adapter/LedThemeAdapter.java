/*
 * Lists LedTheme rows at a fixed height, each with a name and a radio button. Two separate states
 * are shown. The radio is checked when the theme id equals selectedId. The background and text
 * colour follow whether the theme's id appears in selectedItems, and that flag is recorded on the
 * ThemeItemHolder. The holder, kept in the view tag for recycling, also remembers the bound theme.
 */
package com.torvelin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torvelin.model.LedTheme;

import java.util.Iterator;
import java.util.List;

import smarthome.linxee.com.R;

public class LedThemeAdapter extends BaseAdapter {
	private List items = null;
	private List selectedItems = null;
	private LayoutInflater inflater = null;
	
	/**
	 * -1 is only a default, because the constructor overwrites it.
	 */
	private int selectedId = -1;
	
	private int rowHeight = 50;

	private Context context;
	
	public LedThemeAdapter(Context context,List itemsList,List selectList, int selectId, int height){
		
		this.context = context;
		
		items = itemsList;		
		inflater = LayoutInflater.from(context);
		
		selectedItems = selectList;
		selectedId = selectId;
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
    public View getView(int position, View convertView, ViewGroup parent){
    	ThemeItemHolder holder = null;
        View view =null;
        if(convertView==null){            
            holder = new ThemeItemHolder();            
            view = inflater.inflate(R.layout.l_item_set_led_theme, null);
            holder.nameView = (TextView)view.findViewById(R.id.id_textView_name);
            holder.radio = (RadioButton)view.findViewById(R.id.id_radioBtn_check);
            // Keeping the radio unfocusable lets the row itself still receive the list's item
            // clicks.
            holder.radio.setFocusable(false);
            
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (ThemeItemHolder) view.getTag();
        }
        
        holder.nameView.setText(((LedTheme) items.get(position)).getName());
        
        // With selectedId 3, only the row whose theme id is 3 gets its radio checked, whether or
        // not that row is highlighted.
        if (((LedTheme) items.get(position)).getId()==selectedId){
        	holder.radio.setChecked(true);
        } else {
        	holder.radio.setChecked(false);
        }
        
        Iterator it = selectedItems.iterator();
        boolean found = false;
        while(it.hasNext()){
        	LedTheme theme = (LedTheme) it.next();
        	if (theme.getId()==((LedTheme) items.get(position)).getId()){
        		holder.setSelected(true);
        		found=true;
        		break;
        	}
        }
        
        // Clearing the flag when there is no match stops a recycled holder from keeping an earlier
        // row's highlight.
        if (!found) holder.setSelected(false);
        
        // The colours come from the holder flag set just above, not from the radio state.
        if(holder.isSelected()){
	        view.setBackgroundResource(R.drawable.i_bg_item_check);
	        holder.nameView.setTextColor(Color.WHITE); 
        } else {
	        view.setBackgroundResource(R.drawable.i_bg_item_normal);
	        holder.nameView.setTextColor(Color.rgb(88, 93, 111));
        }
        
        holder.setTheme(((LedTheme) items.get(position)));
        
        // The row height is in pixels and is applied on every bind.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, rowHeight));
        
        return view;
    }
}
