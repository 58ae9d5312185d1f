/*
 * Ends the alarm logbook screen by finishing its activity when the close button is clicked.
 */
package com.velraria.ui;

import android.view.View;

/**
 * <p>
 * Description: 事件详情关闭按钮监听事件
 * <p>
 */
class LogbookAlarmCloseListener implements View.OnClickListener
{
    final ActivitySetLogbookAlarm alarm;

    LogbookAlarmCloseListener(ActivitySetLogbookAlarm alarm)
    {
        this.alarm = alarm;
    }

    public void onClick(View arg0)
    {
       alarm.finish();
    }
}
