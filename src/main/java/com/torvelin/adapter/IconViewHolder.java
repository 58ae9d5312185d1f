/*
 * Keeps an icon row's image and background layout, plus the IconAdapter that created the holder.
 */
package com.torvelin.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 存储图标列表中每项中的控件
 */
final class IconViewHolder
{
    final IconAdapter owner;
    ImageView iconView; //图标
    RelativeLayout content; //图标的背景, id 为位置

    IconViewHolder(IconAdapter owner) {
        this.owner = owner;
    }
}
