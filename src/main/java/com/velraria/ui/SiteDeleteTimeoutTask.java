/*
 * Counts seconds while deleteDialog shows and, once elapsedSeconds passes
 * AppConstants.timeoutSeconds, sends what 5 with arg1 -1 to the site handler; if the dialog closes
 * first, the task ends without a message.
 */
package com.velraria.ui;

import android.os.Message;

import com.torvelin.util.AppConstants;

/**
 * 超时处理任务
 * 
 */
class SiteDeleteTimeoutTask implements Runnable {
    final ActivitySetSite site;

    SiteDeleteTimeoutTask(ActivitySetSite activitysetsite) {
        site = activitysetsite;
    }

    @Override
    public void run() {
       
        try{
            while(true)
            {   
                // Checked before each sleep, so a dialog that is already closed ends the task at
                // once.
                if(!site.deleteDialog.isShowing())
                {  
                    break;
                }
                Thread.sleep(1000);
                // This is the same counter SiteTimeoutTask uses, and it is not reset here, so the
                // count continues from whatever value the activity holds.
                site.elapsedSeconds++;
                if(site. elapsedSeconds > AppConstants.timeoutSeconds)
                {
                    Message message = new Message();
                    message.what = 5;
                    message.obj = "";
                    message.arg1 = -1;
                    site.handler.sendMessage(message);
                    break;
                }
            }  

        }catch(InterruptedException ex){
            ex.printStackTrace();
        }
    }
}
