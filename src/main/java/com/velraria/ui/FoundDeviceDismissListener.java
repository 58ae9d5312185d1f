/*
 * Positive-button callback for the new-device alert built by FoundDeviceHandler; onClick does
 * nothing, so pressing OK only lets the dialog close.
 */
package com.velraria.ui;

import android.content.DialogInterface;

class FoundDeviceDismissListener implements android.content.DialogInterface.OnClickListener {
    final FoundDeviceHandler handler;

    FoundDeviceDismissListener(FoundDeviceHandler founddevicehandler) {
        handler = founddevicehandler;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
