/*
 * Plain holder that caches one alarm row's title view across rebinds.
 */
package com.torvelin.adapter;

import android.widget.TextView;

/**
 * 存储报警列表中每项中的控件
 */
final class AlarmViewHolder
{
    TextView title; //信息名称
}
