/*
 * Finishes a load-more pass of the alarm admin list. It warns when newAlarms is empty and titles
 * every alarm, then either ends the loading state and redraws on code 1 or reports a failure on
 * code 2. Any message closes a progress dialog that is showing.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.torvelin.model.AlarmStatus;
import com.torvelin.model.Device2;

/**
 * <p>
 * Description: 加载更多事件Hander
 * <p>
 */
class LogbookAlarmAdminLoadMoreHandler extends Handler
{
    /**
     * Held as a plain reference, so queued messages keep the activity reachable.
     */
    final ActivitySetLogbookAlarmAdmin admin;

    LogbookAlarmAdminLoadMoreHandler(ActivitySetLogbookAlarmAdmin admin)
    {
        this.admin = admin; 
    }
    public void handleMessage(Message message)
    {
        // Checked for every code, including the code 2 timeout.
        if (admin.newAlarms.size() <= 0)
        {
            Toast.makeText(admin, "No more record found!",
                Toast.LENGTH_SHORT).show();
        }
        // Walks the whole alarms list, not only the new rows; an alarm whose code matches no
        // device gets the fallback title.
        for (int i = 0; i < admin.alarms.size(); i++)
        {
            AlarmStatus m = (AlarmStatus) admin.alarms.get(i);
            Device2 d = admin.deviceManager.getDevice(m.getCode());
            if (d != null)
            {
                m.setTitle(d.getName());
            }
            else
            {
                m.setTitle("Security Device");
            }
        }
        Log.d("", "-----------handlerRefreshNext:"+ (message.what));

        switch (message.what)
        {
            case 1:
            admin.listView.onLoadMoreComplete();
            // More is offered only while this page came full.
            if(admin.newAlarms.size()>=admin.pageSize)
            {
                // For example, with pageSize 17, a full page of 17 rows keeps More on, while 5
                // rows turn it off.
                admin.listView.setMore(true);
            }else
            {
                admin.listView.setMore(false);
            }
            admin.adapter.notifyDataSetChanged();
            break;
            case 2:
            Toast.makeText(admin, "Request failed,please try again!",
                Toast.LENGTH_SHORT).show();
            break;
        }
        if ((admin.progressDialog != null) && (admin.progressDialog.isShowing()))
        {
            admin.progressDialog.cancel();
        }
        super.handleMessage(message);

    }
}
