/*
 * Handles a click on a type row: it unchecks the radio of the last chosen row if that row's layout
 * can still be found in the host dialog, checks the clicked row's radio, and stores the clicked
 * position as both selected and lastSelected.
 */
package com.torvelin.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

class SingleSelectTypeClickListener implements View.OnClickListener {
	final SingleSelectTypeAdapter owner;
	
	SingleSelectTypeClickListener(SingleSelectTypeAdapter owner) {
		
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		//取消上次选中的项
		if (owner.lastSelected!=-1){
			// The row's content layout has its position as id; the radio is its second child.
			RelativeLayout rl = (RelativeLayout)owner.host.findViewById(owner.lastSelected);
			if (rl!=null){
				((RadioButton)rl.getChildAt(1)).setChecked(false);
			}
		}
		
		((RadioButton)((RelativeLayout)view).getChildAt(1)).setChecked(true);
		
		// The clicked row's id is its position, as set in getView; selected keeps the position.
		owner.selected = view.getId();
		owner.lastSelected = owner.selected;
	}

}
