/*
 * Click listener that removes dialog id 1 on the scene edit activity, the same id the rename
 * confirm listener removes.
 */
package com.velraria.ui;

import android.view.View;

class CancelDialogListener
        implements View.OnClickListener
{
    CancelDialogListener(ActivitySetSceneModelEdit activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.removeDialog(1);
    }

    final ActivitySetSceneModelEdit activity;
}
