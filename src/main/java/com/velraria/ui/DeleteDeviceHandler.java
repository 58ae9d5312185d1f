/*
 * Handles the result of a device deletion for ActivityElectrical. A what 1 message means success:
 * it refreshes the device and appliance lists, rebuilds the layout and queries all devices again
 * over the WAN client. A what 2 message reports failure with a toast. Both branches dismiss the
 * progress dialog first, and each acts only when that dialog exists.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.torvelin.appliance.SortField;
import com.torvelin.model.DeviceType2;

/**
 * 删除设备操作处理事件。
 */
class DeleteDeviceHandler extends Handler {

    final ActivityElectrical activity;

    DeleteDeviceHandler(ActivityElectrical activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.d("", "----------------------handlerDelete:" + msg.what);
        switch (msg.what) {

            case 1:
                // When progressDialog is null, the whole refresh is skipped, not just the
                // dismissal.
                if (activity.progressDialog != null) {
                    if (activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    activity.deviceList = activity.dataManager.deviceList;
                    activity.applianceList = activity.applianceManager.listSorted(SortField.Type);
                    activity.loadData();
                    // Layout mode 2 builds layout 2; every other mode falls back to layout 1.
                    if (activity.app.getLayoutMode() == 2) {
                        activity.buildLayout(2);
                    } else {
                        activity.buildLayout(1);
                    }

                    activity.dataManager.wanClient.queryDevices(DeviceType2.All);

                    // With no selected device the name stays empty, and the log still records the
                    // deletion.
                    String name = "";
                    if (activity.selectedDevice != null) {
                        name = activity.selectedDevice.getName();
                    }

                    activity.writeLog("Delete the device“" + name + "”");
                }

                break;
            case 2:
                if (activity.progressDialog != null) {
                    if (activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    Toast.makeText(activity, "Deletion failed", 1000).show();
                }
        }

        super.handleMessage(msg);
    }
}
