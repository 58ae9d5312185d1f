/*
 * Finishes a load-more pass of the alarm logbook list. It warns when newAlarms is empty and titles
 * each alarm, then either ends loading and redraws on code 1 or reports a failure on code 2. Any
 * message closes a progress dialog that is showing.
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
class LogbookAlarmLoadMoreHandler extends Handler
{
    /**
     * Held directly rather than weakly, so queued messages keep the activity reachable.
     */
    final ActivitySetLogbookAlarm alarm;

    LogbookAlarmLoadMoreHandler(ActivitySetLogbookAlarm alarm)
    {
        this.alarm = alarm; 
    }
    public void handleMessage(Message message)
    {
        // Checked for every code, including the timeout's code 2.
        if (alarm.newAlarms.size() <= 0)
        {
            Toast.makeText(alarm, "No more records！",
                Toast.LENGTH_SHORT).show();
        }
        // Covers the whole alarms list each time; alarms without a matching device are titled
        // "Security device".
        for (int i = 0; i < alarm.alarms.size(); i++)
        {
            AlarmStatus m = (AlarmStatus) alarm.alarms.get(i);
            Device2 d = alarm.deviceManager.getDevice(m.getCode());
            if (d != null)
            {
                m.setTitle(d.getName());
            }
            else
            {
                m.setTitle("Security device");
            }
        }
        Log.d("", "-----------handlerRefreshNext:"+ (message.what));

        switch (message.what)
        {
            case 1:
            alarm.listView.onLoadMoreComplete();
            // More is offered only while this page came full.
            if(alarm.newAlarms.size()>=alarm.pageSize)
            {
                // For example, with pageSize 17, a full page of 17 keeps More on, and 5 rows turn
                // it off.
                alarm.listView.setMore(true);
            }else
            {
                alarm.listView.setMore(false);
            }
            alarm.adapter.notifyDataSetChanged();
            break;
            case 2:
            Toast.makeText(alarm, "Request failed,please try again!",
                Toast.LENGTH_SHORT).show();
            break;
        }
        if ((alarm.progressDialog != null) && (alarm.progressDialog.isShowing()))
        {
            alarm.progressDialog.cancel();
        }
        super.handleMessage(message);

    }
}
