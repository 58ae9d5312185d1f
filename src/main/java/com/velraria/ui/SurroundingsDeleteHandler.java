/*
 * Reacts to device delete results for ActivitySurroundings: what 1 means success, what 2 means
 * failure, and other values are ignored. On success it dismisses the menu, takes the device list
 * from the data manager, refreshes the view and restores the view mode. It then asks the WAN
 * client to query all devices and writes a log entry. On failure it shows a short toast.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.torvelin.model.DeviceType2;

class SurroundingsDeleteHandler extends Handler {

    final ActivitySurroundings surroundings;

    SurroundingsDeleteHandler(ActivitySurroundings activitySurroundings) {
        super();
        surroundings = activitySurroundings;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.d("", "----------------------handlerDelete:" + msg.what);
        switch (msg.what) {
            case 1:
                if (surroundings.menuDialog != null && surroundings.menuDialog.isShowing()) {
                    surroundings.menuDialog.dismiss();
                }
                surroundings.deviceList = surroundings.dataManager.deviceList;
                surroundings.refreshList();
                // Layout mode 2 keeps view mode 2; any other value falls back to view mode 1.
                if (surroundings.app.getLayoutMode() == 2) {
                    ActivitySurroundings.setViewMode(surroundings, 2);
                } else {
                    ActivitySurroundings.setViewMode(surroundings, 1);
                }
                surroundings.dataManager.wanClient.queryDevices(DeviceType2.All);

                // The name stays empty when no device is selected, so the log line is still
                // written.
                String deviceName = "";
                if (surroundings.selectedDevice != null) {
                    deviceName = surroundings.selectedDevice.getName();
                }
                ActivitySurroundings.writeLog(surroundings, "删除设备 “" + deviceName + "”");
                break;
            case 2:
                // menuDialog must be non-null here, since isShowing is called on it without a
                // check.
                if (surroundings.menuDialog.isShowing()) {
                    surroundings.menuDialog.dismiss();
                }
                Toast.makeText(surroundings, "Deletion failed", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
