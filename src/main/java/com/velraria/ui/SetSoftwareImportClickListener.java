/*
 * Click handler that only shows a toast with fixed text; it reads no input and starts no import.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.Toast;

class SetSoftwareImportClickListener implements View.OnClickListener {

    final ActivitySetSoftware software;

    SetSoftwareImportClickListener(ActivitySetSoftware setSoftware) {
        software = setSoftware;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(software, "导入", 1000).show();
    }
}
