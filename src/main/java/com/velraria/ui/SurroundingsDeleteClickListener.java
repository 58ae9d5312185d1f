/*
 * Click handler for the delete entry of the ActivitySurroundings menu dialog. It removes the
 * dialog by its id first, then has the activity delete whichever device is currently selected.
 */
package com.velraria.ui;

import android.view.View;

/**
 * Deletes the selected device, then removes the menu dialog.
 */
class SurroundingsDeleteClickListener implements View.OnClickListener {
    final ActivitySurroundings surroundings;
    private final int dialogId;

    SurroundingsDeleteClickListener(ActivitySurroundings activitySurroundings, int dialogId) {
        surroundings = activitySurroundings;
        this.dialogId = dialogId;
    }

    @Override
    public void onClick(View v) {
        surroundings.removeDialog(dialogId);
        surroundings.deleteSelectedDevice();
    }
}
