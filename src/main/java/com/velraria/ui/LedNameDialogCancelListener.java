/*
 * Dismisses dialog 1, the rename dialog that LedRenameClickListener also closes, sending nothing.
 */
package com.velraria.ui;

import android.view.View;

class LedNameDialogCancelListener implements View.OnClickListener {
    final ActivitySetDeviceLed activity;

    LedNameDialogCancelListener(ActivitySetDeviceLed activitySetDeviceLed) {
        this.activity = activitySetDeviceLed;
    }

    @Override
    public void onClick(View v) {
        this.activity.removeDialog(1);
    }
}
