/*
 * Forwards a long press on its view to the activity and returns true, which consumes the event so
 * no regular click follows.
 */
package com.velraria.ui;

import android.view.View;

class SceneLongClickListener
        implements View.OnLongClickListener
{
    SceneLongClickListener(ActivitySetSceneModel activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view)
    {
        activity.handleLongClick();
        return true;
    }

    final ActivitySetSceneModel activity;
}
