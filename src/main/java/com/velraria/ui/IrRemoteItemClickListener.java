/*
 * Handles a tap on a remote control row. If any rows are selected, the tap toggles this row's
 * Device in the activity's selectedDevices list, restyles the row and shows the bottom bar while
 * the list is non-empty; otherwise it opens ActivitySetAppliancesEdit with the parent device and
 * the tapped appliance as extras. The long-click listener shares the same list, so a long press
 * starts the selection that later taps extend.
 */
package com.velraria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvelin.model.Device;

import smarthome.linxee.com.R;

class IrRemoteItemClickListener implements View.OnClickListener {
    final ActivitySetDeviceIrRemote activity;

    IrRemoteItemClickListener(ActivitySetDeviceIrRemote activitySetDeviceIrRemote) {
        this.activity = activitySetDeviceIrRemote;
    }

    @Override
    public void onClick(View v) {
        Boolean found = Boolean.valueOf(false);
        Device appliances = new Device();
        // The row's tag must hold its Device; the match below is by id, not by object identity.
        appliances = (Device) v.getTag();
        // While a selection is active, a click toggles the item instead of opening it
        if (this.activity.selectedDevices.size() > 0) {
            int i = 0;
            while (i < this.activity.selectedDevices.size()) {
                // Linear search that stops at the first selected item with the same id and removes
                // it.
                if (appliances.getId() != ((Device) this.activity.selectedDevices.get(i)).getId()) {
                    i++;
                } else {
                    this.activity.selectedDevices.remove(i);
                    found = Boolean.valueOf(true);
                    break;
                }
            }
            if (found.booleanValue()) {
                // Deselected rows get the normal background and text style back; the text is
                // restyled only when the row has a first child, which must be a TextView.
                v.setBackgroundResource(R.drawable.i_setmenu_selector);
                if (((LinearLayout) v).getChildCount() > 0) {
                    ((TextView) ((LinearLayout) v).getChildAt(0)).setTextAppearance(this.activity, R.style.set_textview_color_style);
                }
            } else {
                // A row not yet selected is added and shown with the check background and white
                // text.
                this.activity.selectedDevices.add(appliances);
                v.setBackgroundResource(R.drawable.i_bg_item_check);
                if (((LinearLayout) v).getChildCount() > 0) {
                    ((TextView) ((LinearLayout) v).getChildAt(0)).setTextColor(Color.WHITE);
                }
            }
            // Example: with ids 4 and 7 selected, tapping 7 leaves one item and the bar stays;
            // tapping 4 then empties the list and hides it, and the next tap opens the editor.
            if (this.activity.selectedDevices.size() > 0) {
                // The bottom bar is visible while anything is selected and gone after the
                // last item is removed. Returning here skips opening the editor
                this.activity.bottomBar.setVisibility(View.VISIBLE);
                return;
            } else {
                this.activity.bottomBar.setVisibility(View.GONE);
                return;
            }
        }
        Intent intent = new Intent(this.activity, ActivitySetAppliancesEdit.class);
        Bundle bundle = new Bundle();
        // The editor receives both objects as Serializable extras under these two keys.
        bundle.putSerializable("com.lenovo.bean.device", this.activity.device);
        bundle.putSerializable("com.lenovo.bean.appliances", appliances);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
