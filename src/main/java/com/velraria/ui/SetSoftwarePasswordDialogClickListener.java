/*
 * Click handler that shows the activity's dialog -4, which the password confirm and cancel
 * listeners later remove.
 */
package com.velraria.ui;

import android.view.View;

class SetSoftwarePasswordDialogClickListener implements View.OnClickListener {

    final ActivitySetSoftware software;

    SetSoftwarePasswordDialogClickListener(ActivitySetSoftware setSoftware) {
        software = setSoftware;
    }

    @Override
    public void onClick(View v) {
        software.showDialog(-4);
    }
}
