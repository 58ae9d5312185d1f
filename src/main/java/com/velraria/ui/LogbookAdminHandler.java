/*
 * Handles logbook admin query results on the handler's thread through a weak reference, closing
 * the progress dialog for any message. Code 1 carries an Integer row count, and logs are shown
 * only when that count is positive. Code 2 carries a Boolean, which the timeout task sends as
 * false.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class LogbookAdminHandler extends Handler
{

    WeakReference adminRef;

    LogbookAdminHandler(ActivitySetLogbookAdmin admin)
    {
        adminRef = new WeakReference(admin);
    }

    public void handleMessage(Message msg)
    {
        ActivitySetLogbookAdmin admin = (ActivitySetLogbookAdmin)adminRef.get();
        if(admin == null) return;
        if(admin.progressDialog != null)
            admin.progressDialog.cancel();
        switch(msg.what)
        {
        case 1:
            int count = ((Integer)msg.obj).intValue();
            if(count > 0)
                admin.showLogs();
            break;

        case 2:
            if(!((Boolean)msg.obj).booleanValue())
                Toast.makeText(admin.getApplication(), "Query failed,please check the network!", Toast.LENGTH_LONG).show();
            break;
        }
    }
}
