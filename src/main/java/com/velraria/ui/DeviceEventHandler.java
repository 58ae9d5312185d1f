/*
 * Carries out arm (what 1) and disarm (what 2) requests for the Device2 carried in the message.
 * Every message first stops the alarm sound, and other what values do nothing more. For 1 or 2 it
 * finds the first alarm record whose "device" entry has the same id. It closes the dialog whose id
 * is that device id, sends the arm or disarm through the WAN client and drops the record. If no
 * record matches, nothing is sent.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;

import com.torvelin.model.Device2;

import java.util.Iterator;
import java.util.Map;

class DeviceEventHandler extends Handler {
	final ActivityMain act;

	DeviceEventHandler(ActivityMain acm) {
		this.act = acm;
	}

	@Override
	public void handleMessage(Message msg) {
		// This runs before the switch, so any message, even one with no matching record, silences
		// the alarm.
		this.act.stopAlarm();
		Device2 device = (Device2) msg.obj;
		Map<String, Object> record;
		Iterator<Map<String, Object>> iter;
		// msg.what: 1 = arm, 2 = disarm
		switch (msg.what) {
		case 1:
			iter = this.act.alarmRecords.iterator();
			while (iter.hasNext()) {
				record = iter.next();
				Device2 d = (Device2) record.get("device");
				System.out.println("--------\u5904\u7406\u62a5\u8b661\uff1a" + d.getId() + ":" + d.getName());
				if (d.getId() == device.getId()) {
					System.out.println("--------\u5904\u7406\u62a5\u8b662\uff1a" + d.getId() + ":" + d.getName());
					this.act.removeDialog(d.getId());
					this.act.service.wanClient.armDevice(d);
					this.act.alarmRecords.remove(record);
					// The loop exits right after the direct remove, so the iterator is never
					// advanced over the changed collection.
					break;
				}
			}
			break;
		case 2:
			iter = this.act.alarmRecords.iterator();
			while (iter.hasNext()) {
				record = iter.next();
				Device2 d = (Device2) record.get("device");
				if (d.getId() == device.getId()) {
					this.act.removeDialog(device.getId());
					this.act.service.wanClient.disarmDevice(d);
					this.act.alarmRecords.remove(record);
					// Only the first matching record is handled. Any later records for the same id
					// stay in the list.
					break;
				}
			}
			break;
		}
		super.handleMessage(msg);
	}

}
