/*
 * Click listener that finishes the scene list activity.
 */
package com.velraria.ui;

import android.view.View;

class FinishClickListener
        implements View.OnClickListener
{
    FinishClickListener(ActivitySetSceneModel activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }

    final ActivitySetSceneModel activity;
}
