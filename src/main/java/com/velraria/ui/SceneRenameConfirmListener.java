/*
 * Validates the new name from the rename dialog. If it differs from the current scene name, shows
 * the save progress and sends a LAN update to the Scene row matched by ID. Invalid input shows a
 * toast and keeps dialog 1 open, and accepted input closes it.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvelin.util.NameValidator;

import smarthome.linxee.com.R;

class SceneRenameConfirmListener
        implements View.OnClickListener
{
    SceneRenameConfirmListener(ActivitySetSceneModelEdit activity, EditText dialogInput)
    {
        this.activity = activity;
        this.dialogInput = dialogInput;
    }

    @Override
    public void onClick(View v)
    {
        activity.sceneName = dialogInput.getText().toString();
        if (activity.sceneName.length() > 0) {
            // Validation runs before the blank check here, so a name the validator rejects gets
            // the resource message even if it is only spaces.
            if (NameValidator.isValidName(activity.sceneName)) {
                if ((activity.sceneName.trim().length() == 0)) {
                    Toast.makeText(activity, "Scene name must not be empty", 1000).show();
                } else if (activity.sceneName.compareTo(activity.scene.getName()) != 0 && activity.sceneDao.nameExists(activity.sceneName)) {
                    Toast.makeText(activity, "The Scene name already exists", 1000).show();
                } else {
                    // An unchanged name, for example Home typed over Home, sends no update but
                    // still closes the dialog.
                    if (activity.sceneName.compareTo(activity.scene.getName()) != 0) {
                        activity.showSaveProgress();
                        // updateId holds the id passed with the update request.
                        activity.updateId = activity.client.nextSequence();
                        String[] fieldT = new String[1];
                        Object[] valueT = new Object[1];
                        fieldT[0] = "Name";
                        valueT[0] = activity.sceneName;
                        String[] whereT = new String[1];
                        Object[] whereValueT = new Object[1];
                        whereT[0] = "ID";
                        whereValueT[0] = activity.scene.getId();
                        activity.client.lanClient.update(activity.updateId, "Scene", fieldT, valueT, whereT, whereValueT);
                    }
                    activity.removeDialog(1);
                }
            } else {
                Toast.makeText(activity, new StringBuilder().append(activity.getResources().getString(R.string.s_msg_name)).append("").toString(), 1000).show();
            }
        } else {
            Toast.makeText(activity, "Scene name must not be empty", 1000).show();
        }
    }

    final ActivitySetSceneModelEdit activity;
    private final EditText dialogInput;
}
