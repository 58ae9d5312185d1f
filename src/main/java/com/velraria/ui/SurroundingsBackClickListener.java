/*
 * Bound to one dialog id at construction, so each dialog that needs this behaviour gets its own
 * listener instance. A click removes that id from the activity's managed dialogs.
 */
package com.velraria.ui;

import android.view.View;

/**
 * Removes the menu dialog, so its next show builds it anew.
 */
class SurroundingsBackClickListener implements View.OnClickListener {
    final ActivitySurroundings surroundings;
    private final int dialogId;

    SurroundingsBackClickListener(ActivitySurroundings activitySurroundings, int dialogId) {
        surroundings = activitySurroundings;
        this.dialogId = dialogId;
    }

    @Override
    public void onClick(View v) {
        surroundings.removeDialog(dialogId);
    }
}
