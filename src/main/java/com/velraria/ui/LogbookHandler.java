/*
 * Handles logbook query results on the handler's thread through a weak reference, closing the
 * progress dialog for any message. Code 1 carries an Integer row count, and logs are shown only
 * when that count is positive. Code 2 carries a Boolean, which the timeout task sends as false.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class LogbookHandler extends Handler
{

    WeakReference logbookRef;

    LogbookHandler(ActivitySetLogbook logbook)
    {
        logbookRef = new WeakReference(logbook);
    }

    public void handleMessage(Message msg)
    {
        ActivitySetLogbook logbook = (ActivitySetLogbook)logbookRef.get();
        if(logbook == null) return;
        if(logbook.progressDialog != null)
            logbook.progressDialog.cancel();
        switch(msg.what)
        {
        case 1:
            int count = ((Integer)msg.obj).intValue();
            if(count > 0)
                logbook.showLogs();
            break;

        case 2:
            if(!((Boolean)msg.obj).booleanValue())
                Toast.makeText(logbook.getApplication(), "Query failed, please check the network", Toast.LENGTH_LONG).show();
            break;
        }
    }
}
