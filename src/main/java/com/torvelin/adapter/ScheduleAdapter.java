/*
 * Renders Schedule rows showing the open time, close time, repeat days and a read-only toggle for
 * the on state. Rows whose schedule id appears in the selected list are highlighted. getView
 * inflates a row or reuses one from the view tag, then hands the text and toggle to bindView.
 * After that it sets the holder's selected flag and the colours. The holder also records the bound
 * Schedule.
 */
package com.torvelin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torvelin.model.Schedule;
import com.torvelin.util.DisplayUtil;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import smarthome.linxee.com.R;

/**
 * 定时信息适配器
 *
 */
public class ScheduleAdapter extends BaseAdapter {
	
	private List items = null; //定时列表
    private List selectedItems = null; //已被选择的定时
    private LayoutInflater inflater = null; //列表条转换器
    
	Context context;

    //构造器
    public ScheduleAdapter(Context context, List list, List selectedList) {       
        
        //定时列表
        items = list;
        inflater = LayoutInflater.from(context);   
        
        selectedItems = selectedList;
        
        this.context = context;
        
    }
    
    /**
     * Fills all four views of a row from one Schedule; getOpenTime and getCloseTime must not return
     * null.
     */
    private void bindView(Schedule schedule, ScheduleViewHolder holder){
    	Date ontime = schedule.getOpenTime();
		// Uses the Date hour and minute fields in the local time zone, without zero padding or a
		// space. So 9:05 shows as "Open9:5".
		holder.onTimeView.setText("Open" + ontime.getHours() +":" + ontime.getMinutes());
		
		Date offtime = schedule.getCloseTime();
		holder.offTimeView.setText("Close" + offtime.getHours() +":"+ offtime.getMinutes());
		
		
		
		// Set to true as soon as any weekday flag is set.
		Boolean repeats = false;
		// Days are added in order from Monday to Sunday, each followed by a space except Sunday.
		// Monday plus Friday gives "Monday Friday ".
		String days="";
		if (schedule.isMonday()){
			days = days + "Monday ";
			repeats=true;
		}if (schedule.isTuesday()){
			days = days + "Tuesday ";
			repeats=true;
		}if (schedule.isWednesday()){
			days = days + "Wednesday ";
			repeats=true;
		}if (schedule.isThursday()){
			days = days + "Thursday ";
			repeats=true;
		}if (schedule.isFriday()){
			days = days + "Friday ";
			repeats=true;
		}if (schedule.isSaturday()){
			days = days + "Saturday ";
			repeats=true;
		}if (schedule.isSunday()){
			days = days + "Sunday";
			repeats=true;
		}
		
		// With no days set, the text is just "No Repeat". With days, it reads like "RepeatMonday
		// Friday ".
		String head="No Repeat";
		if (repeats){
			head = "Repeat";
		}
		holder.repeatView.setText(head + days);
		
		// The toggle only mirrors isOpen, because getView disables it.
		if (schedule.isOpen()){
			holder.toggle.setChecked(true);
		}else{
			holder.toggle.setChecked(false);
		}
        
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
        //设置索引位置的定时显示
        ScheduleViewHolder holder = null;
        View view =null;
        if(convertView==null) {            
            holder = new ScheduleViewHolder();            
            view = inflater.inflate(R.layout.l_item_set_device_schedule, null);
            
            holder.onTimeView = (TextView)view.findViewById(R.id.id_textView_ontime);
            holder.offTimeView = (TextView)view.findViewById(R.id.id_textView_offtime);
            holder.repeatView = (TextView)view.findViewById(R.id.id_textView_schedule);
            holder.toggle = (ToggleButton)view.findViewById(R.id.id_togglebtn_onoff);
            // Making the toggle unfocusable and disabled means it only shows state, and taps on
            // the row go to the list.
            holder.toggle.setFocusable(false);
            holder.toggle.setEnabled(false);
            
            // The 80 dip row height is converted to pixels once, when the row is first inflated.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dipToPx(context, 80f)));
            
            view.setTag(holder);

        }else {
            view = convertView;
            holder = (ScheduleViewHolder) view.getTag();
        }       
        
        //显示定时内容
        bindView((Schedule) items.get(position), holder);
        
        // Scans the selected list by id. A match sets the holder flag and stops the loop.
        Iterator it = selectedItems.iterator();
        boolean found = false;
        while(it.hasNext()){
        	Schedule schedule = (Schedule) it.next();
        	if (schedule.getId()==((Schedule) items.get(position)).getId()){
        		holder.setSelected(true);
        		found=true;
        		break;
        	}
        }
        
        // Clearing the flag on a miss stops a reused holder from keeping an earlier row's
        // highlight.
        if (!found){
        	holder.setSelected(false);
        }
        
        // All three text views change colour together with the background.
        if(holder.isSelected()){
	        view.setBackgroundResource(R.drawable.i_bg_item_check);
	        holder.onTimeView.setTextColor(Color.WHITE);
	        holder.offTimeView.setTextColor(Color.WHITE);
	        holder.repeatView.setTextColor(Color.WHITE);
        } else {
	        view.setBackgroundResource(R.drawable.i_bg_item_normal);
	        holder.onTimeView.setTextColor(Color.rgb(88, 93, 111));
	        holder.offTimeView.setTextColor(Color.rgb(88, 93, 111));
	        holder.repeatView.setTextColor(Color.rgb(88, 93, 111));
        }
        
        // The holder keeps the bound Schedule, so code reading the row's tag knows which one it
        // shows.
        holder.setSchedule((Schedule) items.get(position));
        
        return view;
    }

}
