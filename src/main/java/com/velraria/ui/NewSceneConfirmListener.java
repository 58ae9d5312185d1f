/*
 * Validates the name typed in the new scene dialog and, when it passes, shows the save progress,
 * sends a LAN insert for a new Scene row and closes dialog 0. Each failed check shows a toast and
 * leaves the dialog open so the name can be corrected.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvelin.util.NameValidator;

import smarthome.linxee.com.R;

class NewSceneConfirmListener
        implements View.OnClickListener
{
    NewSceneConfirmListener(ActivitySetSceneModelNewAdd activity, EditText dialogInput)
    {
        this.activity = activity;
        this.dialogInput = dialogInput;
    }

    @Override
    public void onClick(View v)
    {
        activity.extraText = dialogInput.getText().toString();
        // The checks run in order: non-empty, accepted by NameValidator, not blank after trimming,
        // not already used. A name of two spaces passes the first check and, if the validator
        // accepts it, is stopped by the trim check.
        if (activity.extraText.length() > 0) {
            if (!NameValidator.isValidName(activity.extraText)) {
                Toast.makeText(activity, new StringBuilder().append(activity.getResources().getString(R.string.s_msg_name)).append("").toString(), 1000).show();
            } else if ((activity.extraText.trim().length() == 0)) {
                Toast.makeText(activity, "Scene name must not be empty", 1000).show();
            } else if (activity.sceneDao.nameExists(activity.extraText)) {
                Toast.makeText(activity, "The scene name already exists", 1000).show();
            } else {
                // pendingName keeps the accepted name, and the progress dialog is shown before the
                // request goes out.
                activity.pendingName = activity.extraText;
                activity.showSaveProgress();
                // insertId holds the same id that is passed to insert, drawn from the client's
                // sequence.
                activity.insertId = activity.client.nextSequence();
                // The field and value arrays are parallel: a new scene is named, set to Close,
                // placed in room 1, given the scene.png icon and IsDefault 0.
                String[] fieldT = new String[5];
                Object[] valueT = new Object[5];
                fieldT[0] = "Name";
                fieldT[1] = "Status";
                fieldT[2] = "roomID";
                fieldT[3] = "iconPath";
                fieldT[4] = "IsDefault";
                valueT[0] = activity.extraText;
                valueT[1] = "Close";
                valueT[2] = Integer.valueOf(1);
                valueT[3] = "scene.png";
                valueT[4] = Integer.valueOf(0);
                activity.client.lanClient.insert(activity.insertId, "Scene", fieldT, valueT);
                activity.removeDialog(0);
            }
        } else {
            Toast.makeText(activity, "Scene name must not be empty", 1000).show();
        }
    }

    final ActivitySetSceneModelNewAdd activity;
    private final EditText dialogInput;
}
