/*
 * Moves the highlight in IconAdapter's grid from the last clicked cell to the tapped one. It then
 * stores the tapped view's id, which getView set to its position, as both the clicked and the
 * selected position.
 */
package com.torvelin.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import smarthome.linxee.com.R;

class IconClickListener implements View.OnClickListener {
	final IconAdapter owner;
	
	IconClickListener(IconAdapter owner) {
		
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		//取消上次选中图标的背景
		if (owner.clickedPosition!=-1){
			RelativeLayout rl = (RelativeLayout)owner.host.findViewById(owner.clickedPosition);
			if (rl!=null){
				rl.setBackgroundResource(R.drawable.i_set_change_icon_bg_normal);
			}
		}
		
		if (((RelativeLayout)view!=null)){
			((RelativeLayout)view).setBackgroundResource(R.drawable.i_set_change_icon_bg_select);
		}
		
		owner.clickedPosition = view.getId();
		owner.selectedPosition = owner.clickedPosition;
	}

}
