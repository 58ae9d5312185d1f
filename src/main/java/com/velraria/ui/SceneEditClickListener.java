/*
 * Opens the scene edit activity for the scene held in the clicked view's tag, passed as a
 * serializable extra.
 */
package com.velraria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvelin.model.Scene;

class SceneEditClickListener
        implements View.OnClickListener
{
    SceneEditClickListener(ActivitySetSceneModel activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // A tag that is not a Scene fails the cast.
        Scene scene = (Scene)v.getTag();
        Intent intent = new Intent(activity, ActivitySetSceneModelEdit.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("com.lenovo.bean.ser", scene);
        intent.putExtras(mBundle);
        activity.startActivity(intent);
    }

    final ActivitySetSceneModel activity;
}
