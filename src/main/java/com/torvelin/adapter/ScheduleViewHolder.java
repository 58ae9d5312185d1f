/*
 * Keeps a schedule row's on-time, off-time and repeat labels and its enable toggle, plus two
 * pieces of per-row state set through the accessors: the Schedule bound to the row and whether the
 * row is selected.
 */
package com.torvelin.adapter;

import android.widget.TextView;
import android.widget.ToggleButton;

import com.torvelin.model.Schedule;

/**
 * 存储定时列表中每项中的控件 (ScheduleAdapter)
 */
public class ScheduleViewHolder
{
    public TextView onTimeView; //开启时间
    public TextView offTimeView; //关闭时间
    public TextView repeatView; //重复
    public ToggleButton toggle; //定时开关
    private boolean selected; //本行是否被选择
    private Schedule schedule; //本行的定时

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Schedule getSchedule() {
        return schedule;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }
}
