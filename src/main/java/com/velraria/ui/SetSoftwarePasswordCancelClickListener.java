/*
 * Click handler that removes the activity's dialog -4, the password dialog id shown by the
 * password-dialog listener.
 */
package com.velraria.ui;

import android.view.View;

class SetSoftwarePasswordCancelClickListener implements View.OnClickListener {

    final ActivitySetSoftware software;

    SetSoftwarePasswordCancelClickListener(ActivitySetSoftware setSoftware) {
        software = setSoftware;
    }

    @Override
    public void onClick(View v) {
        software.removeDialog(-4);
    }
}
