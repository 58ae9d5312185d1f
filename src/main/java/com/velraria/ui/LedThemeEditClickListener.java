package com.velraria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.torvelin.model.LedTheme;

/**
 * 编辑
 * */
class LedThemeEditClickListener implements View.OnClickListener {
    final ActivitySetLedTheme activity;

    LedThemeEditClickListener(ActivitySetLedTheme activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Editing works on exactly one activity. With zero or several selected, a toast is shown
        // instead. The detail screen reads the id under "themeID".
        if (activity.selectedThemes.size() == 1) {
            Intent intent = new Intent();
            intent.setClass(activity, ActivitySetLedThemeDetail.class);
            Bundle bundle = new Bundle();
            bundle.putInt("themeID", ((LedTheme) activity.selectedThemes.get(0))
                    .getId());
            intent.putExtras(bundle);
            activity.startActivityForResult(
                    intent, 0);
        } else {
            Toast.makeText(activity,
                    "Please select the theme to be edited.",
                    1000).show();
        }
    }

}
