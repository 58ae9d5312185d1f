/*
 * Shows a titled alert on the home screen when a message about a newly found device arrives. The
 * message obj must be a Device2 or the cast fails. An IRPartner device gets a longer text saying
 * where to add an appliance before its icon appears.
 */
package com.velraria.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.torvelin.model.Device2;
import com.torvelin.model.DeviceType2;

class FoundDeviceHandler extends Handler {
    final ActivityHome activity;

    FoundDeviceHandler(ActivityHome activityhome) {
        activity = activityhome;
    }

    public void handleMessage(Message message) {
        String s = "Found the new device";
        if (((Device2) message.obj).getType() == DeviceType2.IRPartner)
            s = "Found the infrared partner,the icon will be displayed only after Setting-->Device-->Infrared partner to add appliance";
        (new AlertDialog.Builder(activity)).setTitle("Bingo!").setMessage(s).setPositiveButton("OK", new FoundDeviceDismissListener(this)).show();
    }
}
