/*
 * Keeps a device-selection row's name view together with the DeviceSelectAdapter that created it.
 */
package com.torvelin.adapter;

import android.widget.TextView;

/**
 * 存储设备选择列表中每项中的控件
 */
final class DeviceSelectViewHolder
{
    final DeviceSelectAdapter owner;
    TextView nameView; //房间 - 设备名称

    DeviceSelectViewHolder(DeviceSelectAdapter owner) {
        this.owner = owner;
    }
}
