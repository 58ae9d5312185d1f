/*
 * Click handler that always shows the same up-to-date toast; no version check or other work is
 * done here.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.Toast;

class SetSoftwareUpToDateClickListener implements View.OnClickListener {

    final ActivitySetSoftware software;

    SetSoftwareUpToDateClickListener(ActivitySetSoftware setSoftware) {
        software = setSoftware;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(software, "You software is up-to-date！", 1000).show();
    }
}
