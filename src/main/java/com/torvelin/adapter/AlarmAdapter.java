/*
 * Feeds a list view with alarm rows: getCount follows the shared list, and getView recycles a row
 * through an AlarmViewHolder kept in the view tag, fills its single text line from the AlarmStatus
 * at that position and stamps the row with the alarm's flag.
 */
package com.torvelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvelin.model.AlarmStatus;

import java.util.List;

import smarthome.linxee.com.R;

/**
 * Shows alarm entries from a list of AlarmStatus objects, one text row each; the list is kept by
 * reference, so later changes to it show after a refresh.
 */
public class AlarmAdapter extends BaseAdapter {

	/**
	 * Used only to get a LayoutInflater when a new row is inflated.
	 */
	private Context context; //运行上下文
    /**
     * Raw list; every element must be an AlarmStatus, since getView casts it.
     */
    private List items = null; //信息集合
    
    public AlarmAdapter(Context context,List list) {
    	
    	this.context=context;
    	items=list;     
    }
    
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
        AlarmViewHolder holder = null;
        View view =null;
        if(convertView==null)
        { 
            holder = new AlarmViewHolder();
            // Inflated with a null parent, so layout params on the XML root are not applied.
            view=LayoutInflater.from(this.context).inflate(R.layout.item, null);

            holder.title=(TextView)view.findViewById(R.id.title);
            //存入ViewHolder
            view.setTag(holder);
        }else
        {
            view=convertView;
            holder =(AlarmViewHolder) view.getTag();
        }
            	
        //获取索引对应的数据
        AlarmStatus alarm=(AlarmStatus) items.get(pos);
        
        String title =alarm.getTitle();
        // Every occurrence of "detector" is removed from the title; getTitle() must not return
        // null here.
        title = title.replace("detector","");
        
        // Example: title "Smoke detector", message "on" and detail "x" show as "Smoke  on x", with
        // a double space where the word was removed.
        holder.title.setText(title+" "+alarm.getMessage()+" "+alarm.getDetail());

        // The row view's id becomes the alarm flag, so getId() on the clicked row yields that
        // flag.
        view.setId(alarm.getFlag());
        return view;
    }

}
