/*
 * Keeps a scene row's name view and check box, plus the Scene last bound so a handler can read it
 * back.
 */
package com.torvelin.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.torvelin.model.Scene;

/**
 * 存储情景列表中每项中的控件 (MultiSelectAdapter)
 */
public class SceneItemHolder
{
    public TextView nameView; //情景名称
    public CheckBox checkBox;
    private Scene scene; //本行的情景

    public Scene getScene() {
        return scene;
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }
}
