/*
 * Starts deleting the selected themes. It shows the delete dialog and runs DeleteThemesTask on a
 * new thread kept in deleteThread, so the handler can interrupt it on timeout. With nothing
 * selected, only a toast appears.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.Toast;

/**
 * 删除
 * */
class LedThemeDeleteClickListener implements View.OnClickListener {
    final ActivitySetLedTheme activity;

    LedThemeDeleteClickListener(ActivitySetLedTheme activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedThemes.size() > 0) {
            activity.showDeleteDialog("Deleting,please wait...");
            activity.deleteThread = new Thread(new DeleteThemesTask(this));
            activity.deleteThread.start();
        } else {
            Toast.makeText(activity,
                    "Please select the theme to be edited.",
                    1000).show();
        }
    }

}
