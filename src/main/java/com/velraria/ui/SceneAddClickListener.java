/*
 * Starts the new scene activity for a result with request code 0, so the scene list activity gets
 * a result callback when it ends.
 */
package com.velraria.ui;

import android.content.Intent;
import android.view.View;

class SceneAddClickListener
        implements View.OnClickListener
{
    SceneAddClickListener(ActivitySetSceneModel activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(activity, ActivitySetSceneModelNewAdd.class);
        activity.startActivityForResult(intent, 0);
    }

    final ActivitySetSceneModel activity;
}
