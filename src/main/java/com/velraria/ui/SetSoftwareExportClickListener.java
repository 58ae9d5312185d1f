/*
 * Click handler that exports data when external storage is mounted, and reports success, failure
 * or a missing card in a short toast.
 */
package com.velraria.ui;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.torvelin.util.AppConstants;

class SetSoftwareExportClickListener implements View.OnClickListener {

    final ActivitySetSoftware software;

    SetSoftwareExportClickListener(ActivitySetSoftware setSoftware) {
        software = setSoftware;
    }

    @Override
    public void onClick(View v) {

        // Export is tried only when the storage state equals MEDIA_MOUNTED. Any other state,
        // including read-only, gives the no-card message.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // exportData takes the directory, file name and type constants and returns whether it
            // succeeded. The path in the success message is fixed text, not read from those
            // constants.
            if (software.exportData(AppConstants.EXPORT_DIR, AppConstants.EXPORT_FILE, AppConstants.EXPORT_TYPE)) {
                Toast.makeText(software, "Data export to：\n/mnt/sdcard/smarthome", Toast.LENGTH_SHORT).show();
            } else { //导出配置文件失败
                Toast.makeText(software, "Export data failed！", Toast.LENGTH_SHORT).show();
            }
        } else { //存储卡不存在
            Toast.makeText(software, "No memory card！", Toast.LENGTH_SHORT).show();
        }
    }

}
