/*
 * Click listener that removes dialog id 3 on the scene edit activity, the same id the refresh
 * listener removes after applying a selection.
 */
package com.velraria.ui;

import android.view.View;

class CloseDialogListener
        implements View.OnClickListener
{
    CloseDialogListener(ActivitySetSceneModelEdit activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.removeDialog(3);
    }

    final ActivitySetSceneModelEdit activity;
}
