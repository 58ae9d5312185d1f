/*
 * Opens the scene device detail screen from the new scene activity for the device in the clicked
 * view's tag, sent as a serializable extra.
 */
package com.velraria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvelin.model.SceneDevice;

class NewSceneDeviceOpenListener
        implements View.OnClickListener
{
    NewSceneDeviceOpenListener(ActivitySetSceneModelNewAdd activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // A tag that is not a SceneDevice fails the cast.
        SceneDevice device = (SceneDevice)v.getTag();
        Intent intent = new Intent(activity, ActivitySetSceneModelDeviceDetail.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("com.lenovo.bean.ser", device);
        intent.putExtras(mBundle);
        activity.startActivity(intent);
    }

    final ActivitySetSceneModelNewAdd activity;
}
