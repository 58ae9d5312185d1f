/*
 * Replaces the scene's device list with the devices chosen in the picker, closes dialog 3, then
 * rebinds and redraws the view.
 */
package com.velraria.ui;

import android.view.View;

import com.torvelin.model.SceneDevice;

import java.util.List;

class SceneRefreshClickListener
        implements View.OnClickListener
{
    SceneRefreshClickListener(ActivitySetSceneModelEdit activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        List<SceneDevice> list = activity.devicePicker.getSelectedDevices();
        // Clearing first means a device left unselected in the picker drops out of deviceList;
        // SceneSyncTask later compares this list with originalDevices.
        activity.deviceList.clear();
        for (SceneDevice sel : list) {
            activity.deviceList.add(sel);
        }
        activity.removeDialog(3);
        activity.rebindDeviceList();
        activity.refreshSceneView();
    }

    final ActivitySetSceneModelEdit activity;
}
