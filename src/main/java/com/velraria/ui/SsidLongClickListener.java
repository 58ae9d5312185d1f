/*
 * Long-click listener that shows a short toast and returns true, so the press is consumed and no
 * click follows.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.Toast;

class SsidLongClickListener
        implements View.OnLongClickListener
{
    SsidLongClickListener(ActivitySetSSID activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v)
    {
        Toast.makeText(activity, "长按！", Toast.LENGTH_SHORT).show();
        return true;
    }

    final ActivitySetSSID activity;
}
