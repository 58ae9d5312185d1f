/*
 * Toggles a remote control row in the activity's selectedDevices list on a long press, whether or
 * not a selection already exists, so it is how selection mode starts. The row is restyled to match
 * its new state and the bottom bar's visibility follows whether the list is empty.
 */
package com.velraria.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvelin.model.Device;

import smarthome.linxee.com.R;

class IrRemoteItemLongClickListener implements View.OnLongClickListener {
    final ActivitySetDeviceIrRemote activity;

    IrRemoteItemLongClickListener(ActivitySetDeviceIrRemote activitySetDeviceIrRemote) {
        this.activity = activitySetDeviceIrRemote;
    }

    @Override
    public boolean onLongClick(View v) {
        Boolean found = Boolean.valueOf(false);
        Device appliances = new Device();
        // The row's tag supplies the Device; rows are matched to selected ones by id.
        appliances = (Device) v.getTag();
        int i = 0;
        while (i < this.activity.selectedDevices.size()) {
            if (appliances.getId() != ((Device) this.activity.selectedDevices.get(i)).getId()) {
                i++;
            } else {
                this.activity.selectedDevices.remove(i);
                found = Boolean.valueOf(true);
                break;
            }
        }
        // Found and removed means the row returns to its unselected look; otherwise it is added
        // and highlighted.
        if (found.booleanValue()) {
            v.setBackgroundResource(R.drawable.i_setmenu_selector);
            if (((LinearLayout) v).getChildCount() > 0) {
                ((TextView) ((LinearLayout) v).getChildAt(0)).setTextAppearance(this.activity, R.style.set_textview_color_style);
            }
        } else {
            this.activity.selectedDevices.add(appliances);
            v.setBackgroundResource(R.drawable.i_bg_item_check);
            if (((LinearLayout) v).getChildCount() > 0) {
                ((TextView) ((LinearLayout) v).getChildAt(0)).setTextColor(Color.WHITE);
            }
        }
        // Bar visibility follows the selection size: visible when it is non-empty, gone
        // when it is empty
        if (this.activity.selectedDevices.size() > 0) {
            this.activity.bottomBar.setVisibility(View.VISIBLE);
        } else {
            this.activity.bottomBar.setVisibility(View.GONE);
        }
        // Returning true consumes the long press, so the row's click listener does not also run
        // and toggle it back.
        return true;
    }
}
