/*
 * Keeps a type row's name, radio and content layout so a recycled row is rebound without
 * findViewById; owner is the creating adapter.
 */
package com.torvelin.adapter;

import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 存储单选列表中每项中的控件
 */
final class SingleSelectTypeViewHolder
{
    final SingleSelectTypeAdapter owner;
    TextView name; //名称
    RadioButton radio;
    RelativeLayout content; //id 为位置, 第二个子控件为 radio

    SingleSelectTypeViewHolder(SingleSelectTypeAdapter owner) {
        this.owner = owner;
    }
}
