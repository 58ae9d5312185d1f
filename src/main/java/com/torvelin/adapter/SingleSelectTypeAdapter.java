/*
 * Shows a list of type names with one radio button each and tracks a single chosen position.
 * getView puts each row's position into its content layout's id and gives that layout a
 * SingleSelectTypeClickListener, which uses the id to uncheck the last chosen row in the host
 * dialog and to update selected and lastSelected here. The caller reads the choice back with
 * getSelected.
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

import com.velraria.ui.TypeSelectDialog;

import java.util.List;

import smarthome.linxee.com.R;

/**
 * 类型适配器
 *
 */
public class SingleSelectTypeAdapter extends BaseAdapter {
	/**
	 * Items are cast to CharSequence for display, so the list must hold strings or other
	 * CharSequence values.
	 */
	private List items = null; //房产列表包含所有房产
    private LayoutInflater inflater = null; //XML布局转换器
    /**
     * Searched by the click listener for the previously chosen row's content layout.
     */
    TypeSelectDialog host;
    /**
     * A row position, not an id; -1 means no row is preselected.
     */
    int selected = -1;
    /**
     * Position of the row whose radio is checked on screen, or -1; the click listener uses it to
     * uncheck that row.
     */
    int lastSelected = -1;

   	//类型构造器
    public SingleSelectTypeAdapter(TypeSelectDialog host,Context context, List list,int selected) {
        items = list;
        inflater = LayoutInflater.from(context);   
        
        this.host = host;
        this.selected=selected;
    }
    /**
     * Returns the chosen position, or -1 if none was preselected or clicked.
     */
    public int getSelected(){
    	return selected;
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
        //设置索引位置的的类型数据显示
        SingleSelectTypeViewHolder holder = null;
        View view =null;
        if(convertView==null) {            
            holder = new SingleSelectTypeViewHolder(this);            
            view = inflater.inflate(R.layout.l_item_set_singleselect_room, null);
            //根据房产编号显示名称
            holder.name = (TextView)view.findViewById(R.id.id_name);
            holder.radio = (RadioButton)view.findViewById(R.id.id_check);            
            
            holder.content = (RelativeLayout)view.findViewById(R.id.id_lay_content);         
            
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (SingleSelectTypeViewHolder) view.getTag();
        }        
        
        holder.name.setText((CharSequence)items.get(position));        
        
        // Overwrites the layout's id with the row position, so the position travels with the
        // clicked view.
        holder.content.setId(position);
        // A new listener is made on every bind, recycled rows included.
        holder.content.setOnClickListener(new SingleSelectTypeClickListener(this));
        // Example: with selected 2, binding position 2 checks its radio and sets lastSelected to
        // 2; every other position is unchecked.
        if(position==selected){
        	// The radio button is expected to be the second child of the content layout.
        	if (holder.content.getChildCount()>=2){
        		RadioButton radio = (RadioButton)holder.content.getChildAt(1);
        		radio.setChecked(true);
        	}
        	
        	// Updated whenever the selected row is bound.
        	lastSelected = position;
        }else{
        	// Unchecking here is needed because a recycled row may still show the radio checked
        	// for its earlier position.
        	RadioButton radio=(RadioButton)holder.content.getChildAt(1);
        	radio.setChecked(false);
        }
        
                
        return view;
    }
}
