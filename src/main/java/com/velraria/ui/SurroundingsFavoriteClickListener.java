/*
 * Click handler for the favourite entry of the menu dialog. It asks ActivitySurroundings to add
 * the selected device and, when that returns false, shows a long toast asking for a reload. The
 * dialog is removed in both cases.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.Toast;

/**
 * Puts the selected device on the home page (at most six items), then removes the menu dialog.
 */
class SurroundingsFavoriteClickListener implements View.OnClickListener {
    final ActivitySurroundings surroundings;
    private final int dialogId;

    SurroundingsFavoriteClickListener(ActivitySurroundings activitySurroundings, int dialogId) {
        surroundings = activitySurroundings;
        this.dialogId = dialogId;
    }

    @Override
    public void onClick(View v) {
        if (!surroundings.addSelectedFavorite()) {
            Toast.makeText(surroundings, "Reload the data", Toast.LENGTH_LONG).show();
        }
        surroundings.removeDialog(dialogId);
    }
}
