package com.velraria.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

/**
 * On any message, splits sebanColor into red, green and blue and sends them to both color targets,
 * unless sync is disabled. For example, 0xFF336699 gives 51, 102, 153. Null targets are skipped.
 */
class ColorChangeHandler
        extends Handler
{
    ColorChangeHandler(ActivityColorSeban activity)
    {
        this.activity  = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        int r = Color.red(activity.sebanColor);
        int g = Color.green(activity.sebanColor);
        int b = Color.blue(activity.sebanColor);
        if (!activity.app.isPickingThemeColor()) {
            if (activity.app.getElectricalActivity() != null)
                activity.app.getElectricalActivity().onColorSelected(r, g, b);
            if (activity.app.getHomeActivity() != null)
                activity.app.getHomeActivity().onColorPicked(r, g, b);
        }
        super.handleMessage(msg);
    }

    final ActivityColorSeban activity;
}
