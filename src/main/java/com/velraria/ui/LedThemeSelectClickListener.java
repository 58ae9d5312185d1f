/*
 * Switches an LED device to the theme of the tapped ThemeRadioItem. Every tap reports
 * onThemeChanging to the app callback. Only an unchecked item goes on: it shows modify progress,
 * reports onThemeChanged, and sends an update that sets themeID in LEDDetail where deviceID equals
 * activity.deviceId. Message 1 in LedThemeHandler moves the radio mark later.
 */
package com.velraria.ui;

import android.view.View;

import com.torvelin.model.LedTheme;

/**
 * 响应主题选择
 * */
class LedThemeSelectClickListener implements View.OnClickListener {
    final ActivitySetLedTheme activity;

    LedThemeSelectClickListener(ActivitySetLedTheme activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.app.ledThemeCallback != null) {
            activity.app.ledThemeCallback.onThemeChanging(activity.ledDevice);
        }
        activity.selectedItem = (ThemeRadioItem) v;

        if (!activity.selectedItem.getRadioButtonCheck()) {

            activity.showModifyProgress();

            // The theme comes from the view's tag, so each ThemeRadioItem must carry a LedTheme
            // there.
            LedTheme ledTheme = (LedTheme) activity.selectedItem.getTag();

            if (activity.app.ledThemeCallback != null) {
                activity.app.ledThemeCallback.onThemeChanged(activity.ledDevice,
                        ledTheme);
            }
            /**
             * 保存到后台
             */
            activity.modifyRequestId = activity.app.getClient().nextSequence();
            String columns[] = new String[1];
            Object values[] = new Object[1];
            columns[0] = "themeID";
            values[0] = ledTheme.getId();

            String conditionKeys[] = new String[1];
            Object conditionValues[] = new Object[1];
            conditionKeys[0] = "deviceID";
            conditionValues[0] = activity.deviceId;

            activity.app.getClient().lanClient.update(activity.modifyRequestId,
                    "LEDDetail", columns,
                    values, conditionKeys,
                    conditionValues);
        }

    }

}
