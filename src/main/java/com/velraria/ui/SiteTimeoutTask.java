/*
 * Counts seconds while progressDialog shows and, once elapsedSeconds passes
 * AppConstants.timeoutSeconds, sends what 4 with false to the site handler; if the dialog closes
 * first, the task ends without a message.
 */
package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

/**
 * 超时处理任务
 * 
 */
class SiteTimeoutTask implements Runnable {
    final ActivitySetSite site;

    SiteTimeoutTask(ActivitySetSite activitysetsite) {
        site = activitysetsite;
    }

    @Override
    public void run() {
       
        try{
            while(true)
            {   
                if(!site.progressDialog.isShowing())
                {  
                    break;
                }
                Thread.sleep(1000);
                // Shares elapsedSeconds with SiteDeleteTimeoutTask; neither task resets it, so
                // each run continues from the activity's current value.
                site.elapsedSeconds++;
                if((site. elapsedSeconds) > AppConstants.timeoutSeconds)
                {
                    Message message = new Message();
                    message.what = 4;
                    message.obj = false;
                    site.handler.sendMessage(message);
                    break;
                }
            }  

        }catch(InterruptedException ex){
            // An interrupt stops the count without notifying the handler.
            ex.printStackTrace();
        }
    }
}
