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
    final ActivitySetLedTheme theme;

    LedThemeEditClickListener(ActivitySetLedTheme theme) {
        this.theme = theme;
    }

    @Override
    public void onClick(View v) {
        // Editing works on exactly one theme. With zero or several selected, a toast is shown
        // instead. The detail screen reads the id under "themeID".
        if (theme.selectedThemes.size() == 1) {
            Intent intent = new Intent();
            intent.setClass(theme, ActivitySetLedThemeDetail.class);
            Bundle bundle = new Bundle();
            bundle.putInt("themeID", ((LedTheme) theme.selectedThemes.get(0))
                    .getId());
            intent.putExtras(bundle);
            theme.startActivityForResult(
                    intent, 0);
        } else {
            Toast.makeText(theme,
                    "Please select the theme to be edited.",
                    1000).show();
        }
    }

}
