/*
 * Validates the name typed for an LED theme. When the name differs from the current one, it shows
 * a progress dialog and sends an update of LEDTheme's Name column for themeId over the LAN client.
 * The checks run in order: not empty, accepted by NameValidator, not only whitespace, and not
 * already held by a theme in themeDao. Each failed check shows a toast and leaves the dialog open.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvelin.util.NameValidator;

import smarthome.linxee.com.R;

class ThemeNameConfirmListener implements View.OnClickListener {
    final ActivitySetLedThemeDetail activity;
    private final EditText nameInput;

    ThemeNameConfirmListener(ActivitySetLedThemeDetail activity, EditText nameInput) {
        this.activity = activity;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(View view) {

        activity.themeName = nameInput.getText()
                .toString();
        if (activity.themeName.length() > 0) {// 输入值非空
            if (NameValidator.isValidName(activity.themeName)) {
                // Whitespace passes the length check above, so it is rejected here; e.g. "   " has
                // length 3 but trims to 0.
                if (activity.themeName.trim().length() == 0) {
                    Toast.makeText(activity, "The name of theme can't be empty！", 1000)
                            .show();
                } else if (activity.themeDao.containsName(activity.themeName)) {
                    Toast.makeText(activity,
                            "The name of theme is already exist!", 1000).show();
                } else {
                    // compareTo is case-sensitive, so "party" against a current name "Party"
                    // counts as a change and sends the update.
                    if (activity.themeName.compareTo(activity.theme.getName()) != 0) {
                        activity.showProgressDialog();
                        //修改名称
                        activity.requestId = activity.app.getClient()
                                .nextSequence();
                        String columns[] = new String[1];
                        Object values[] = new Object[1];
                        columns[0] = "Name";
                        values[0] = activity.themeName;

                        String conditionKeys[] = new String[1];
                        Object conditionValues[] = new Object[1];
                        conditionKeys[0] = "ID";
                        conditionValues[0] = activity.themeId;

                        activity.app.getClient().lanClient.update(activity.requestId, "LEDTheme", columns,
                                values, conditionKeys, conditionValues);
                    }

                    // Dialog 1 is removed once the checks pass, whether or not a request was sent.
                    activity.removeDialog(1);
                }
            } else {
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.s_msg_name), 1000).show();
            }
        } else {
            Toast.makeText(activity, "The name of theme can't be empty!", 1000).show();
        }
    }
}
