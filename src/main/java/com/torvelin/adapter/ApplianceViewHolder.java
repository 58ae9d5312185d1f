/*
 * Holds a recycled row's name and check-box views plus the Device last bound to it, which getView
 * refreshes on every bind.
 */
package com.torvelin.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.torvelin.model.Device;

/**
 * 存储家电列表中每项中的控件 (ApplianceSelectAdapter)
 */
public class ApplianceViewHolder
{
    public TextView nameView; //家电名称
    public CheckBox checkBox;
    private Device device; //本行的家电

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }
}
