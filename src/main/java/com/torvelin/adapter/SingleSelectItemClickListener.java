/*
 * Handles a click on a room row in single-select mode: it unchecks the previous row's radio,
 * checks the clicked one, and writes the chosen House's id and name and the row position back into
 * the adapter.
 */
package com.torvelin.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.torvelin.model.House;

class SingleSelectItemClickListener implements View.OnClickListener {
	final SingleSelectItemAdapter owner;
	
	SingleSelectItemClickListener(SingleSelectItemAdapter owner) {
		
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		//取消上次选中的房间
		if (owner.lastSelected!=-1){
			// The row's content layout has its position as id; the radio is its second child.
			RelativeLayout rl = (RelativeLayout)owner.host.findViewById(owner.lastSelected);
			// Null when no view under the host currently carries that position as its id; then
			// only the new radio is checked.
			if (rl!=null){
				((RadioButton)rl.getChildAt(1)).setChecked(false);
			}
		}
		
		((RadioButton)((RelativeLayout)view).getChildAt(1)).setChecked(true);
		
		// The clicked row's id is its position, as set in getView; selected keeps the House id.
		int position = view.getId();
		House house = (House) owner.items.get(position);
		owner.selected = house.getId();
		owner.title = house.getName();
		owner.lastSelected = position;
	}

}
