/*
 * Ends the alarm logbook admin screen by finishing its activity when the close button is clicked.
 */
package com.velraria.ui;

import android.view.View;

/**
 * <p>
 * Description: 事件详情关闭按钮监听事件
 * <p>
 */
class LogbookAlarmAdminCloseListener implements View.OnClickListener
{
    final ActivitySetLogbookAlarmAdmin admin;

    LogbookAlarmAdminCloseListener(ActivitySetLogbookAlarmAdmin admin)
    {
        this.admin = admin;
    }

    public void onClick(View arg0)
    {
       admin.finish();
    }
}
