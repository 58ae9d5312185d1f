/*
 * Toggles an appliance row in or out of the activity's selectedDevices list when it is tapped. It
 * keeps the checkbox, the row colours and the selected-count label in step with the list. Devices
 * are matched by id, not by object, so a rebuilt Device for the same appliance still counts as the
 * same selection.
 */
package com.velraria.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.torvelin.adapter.ApplianceViewHolder;
import com.torvelin.model.Device;

import smarthome.linxee.com.R;

class ApplianceItemClickListener implements AdapterView.OnItemClickListener
{
	final ActivitySetAppliances owner;
	
	ApplianceItemClickListener(ActivitySetAppliances activity)
	{
		this.owner = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2, long id) 
	{
		// The row's tag must be an ApplianceViewHolder set by the adapter; the toggle flips the
		// checkbox before the branch reads it.
		ApplianceViewHolder holder = (ApplianceViewHolder) view.getTag();
		CheckBox cb = holder.checkBox;
		cb.toggle();
		if(cb.isChecked())
		{
			Boolean exists = false;
			// This check keeps the list free of duplicates: a device whose id is already present
			// is not added again.
			for(Device device:owner.selectedDevices) {
				if(device.getId() == holder.getDevice().getId()) {
					exists = true;
					break;
				}
			}
			if(!exists) {
				owner.selectedDevices.add(holder.getDevice());
			}
			view.setBackgroundResource(R.drawable.i_bg_item_check);
			holder.checkBox.setButtonDrawable(R.drawable.i_set_site_check_yes);
			holder.nameView.setTextColor(Color.WHITE);
			owner.selectedCountText.setText(owner.selectedDevices.size() + "are selected");
		}
		else {
			// The list is changed during the loop, but break exits right away, so iteration never
			// continues after the removal.
			for(Device device:owner.selectedDevices) {
				if(device.getId() == holder.getDevice().getId()) {
					owner.selectedDevices.remove(device);
					break;
				}
			}
			view.setBackgroundResource(R.drawable.i_bg_item_normal);
			holder.checkBox.setButtonDrawable(R.drawable.i_set_site_check_no);
			holder.nameView.setTextColor(Color.rgb(0x58, 0x5d, 0x6f));
			// The label shows the size after removal: for example, unchecking one of three
			// selected devices shows 2.
			owner.selectedCountText.setText(owner.selectedDevices.size() + "are selected");
		}
	}
}
