/*
 * Click listener that removes dialog id 0 on the new scene activity, the same dialog the confirm
 * listener closes after sending an insert.
 */
package com.velraria.ui;

import android.view.View;

class NewSceneCancelListener
        implements View.OnClickListener
{
    NewSceneCancelListener(ActivitySetSceneModelNewAdd activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.removeDialog(0);
    }

    final ActivitySetSceneModelNewAdd activity;
}
