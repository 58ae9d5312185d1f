package com.velraria.ui;

import android.view.View;
import android.widget.Toast;

/**
 * 删除
 * */
class LedThemeDeleteClickListener implements View.OnClickListener {
    final ActivitySetLedTheme theme;

    LedThemeDeleteClickListener(ActivitySetLedTheme theme) {
        this.theme = theme;
    }

    @Override
    public void onClick(View v) {
        // The dialog is shown before the worker starts because the task only reports through the
        // handler. The thread is kept so a timeout can interrupt it.
        if (theme.selectedThemes.size() > 0) {
            theme.showDeleteDialog("Deleting,please wait...");
            theme.deleteThread = new Thread(new DeleteThemesTask(this));
            theme.deleteThread.start();
        } else {
            Toast.makeText(theme,
                    "Please select the theme to be edited.",
                    1000).show();
        }
    }

}
