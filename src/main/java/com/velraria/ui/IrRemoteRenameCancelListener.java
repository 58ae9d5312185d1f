/*
 * Closes dialog 1, the same dialog the rename confirm listener closes, without sending any change.
 */
package com.velraria.ui;

import android.view.View;

class IrRemoteRenameCancelListener implements View.OnClickListener {
    final ActivitySetDeviceIrRemote activity;

    IrRemoteRenameCancelListener(ActivitySetDeviceIrRemote activitySetDeviceIrRemote) {
        this.activity = activitySetDeviceIrRemote;
    }

    @Override
    public void onClick(View v) {
        this.activity.removeDialog(1);
    }
}
