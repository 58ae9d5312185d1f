/*
 * Watches the alarm logbook progress dialog against a fixed limit rather than
 * AppConstants.timeoutSeconds: starting from a waitSeconds of 0, five one-second sleeps pass
 * before the loop exits. It then sends code 2 to both list handlers, and each shows its own
 * failure toast.
 */
package com.velraria.ui;

import android.os.Message;

/**
 * <p>
 * Description: 事件详情超时任务
 * <p>
 */
class LogbookAlarmTimeoutTask implements Runnable
{
    final ActivitySetLogbookAlarm alarm;

    LogbookAlarmTimeoutTask(ActivitySetLogbookAlarm alarm)
    {
        this.alarm = alarm; 
    }

    public void run()
    {
        try
        {
            do
            {
                // Closing the dialog ends the watch without a message.
                if(!alarm.progressDialog.isShowing())
                    return;
                Thread.sleep(1000L);
                alarm.waitSeconds++;
            } while(alarm.waitSeconds <= 4);
            Message m = new Message();
            m.what = 2;
            alarm.refreshTopHandler.sendMessage(m);
            // a Message can only be queued once, so the second handler gets its own
            Message next = new Message();
            next.what = 2;
            alarm.loadMoreHandler.sendMessage(next);
        }
        catch(InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
    }
}
