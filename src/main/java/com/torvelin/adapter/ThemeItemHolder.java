/*
 * Keeps a theme row's name view and radio button, together with two per-row values set through the
 * accessors: the LedTheme bound to the row and whether the row is selected.
 */
package com.torvelin.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

import com.torvelin.model.LedTheme;

/**
 * 存储主题列表中每项中的控件 (LedThemeAdapter)
 */
public class ThemeItemHolder
{
    public TextView nameView; //主题名称
    public RadioButton radio; //当前主题
    private boolean selected; //本行是否被选择
    private LedTheme theme; //本行的主题

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public LedTheme getTheme() {
        return theme;
    }

    public void setTheme(LedTheme theme) {
        this.theme = theme;
    }
}
