/*
 * Opens the scene device detail screen for the device held in the clicked view's tag, passing the
 * whole object as a serializable extra.
 */
package com.velraria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvelin.model.SceneDevice;

class DeviceDetailOpenListener
        implements View.OnClickListener
{
    DeviceDetailOpenListener(ActivitySetSceneModelEdit activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The view tag must hold a SceneDevice; any other object fails the cast.
        SceneDevice device = (SceneDevice)v.getTag();
        Intent intent = new Intent(activity, ActivitySetSceneModelDeviceDetail.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("com.lenovo.bean.ser", device);
        intent.putExtras(mBundle);
        activity.startActivity(intent);
    }

    final ActivitySetSceneModelEdit activity;
}
