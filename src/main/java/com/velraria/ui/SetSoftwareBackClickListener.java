/*
 * Click handler that closes the software settings activity by calling finish on it.
 */
package com.velraria.ui;

import android.view.View;

class SetSoftwareBackClickListener implements View.OnClickListener {

    final ActivitySetSoftware software;

    SetSoftwareBackClickListener(ActivitySetSoftware setSoftware) {
        software = setSoftware;
    }

    @Override
    public void onClick(View v) {
        software.finish();
    }
}
