/*
 * Scrolls the admin list to the top, or to the bottom when scrollToTop is false, jumping first and
 * then smooth-scrolling to the same offset.
 */
package com.velraria.ui;

class LogbookAdminScrollTask
    implements Runnable
{

    final ActivitySetLogbookAdmin admin;

    LogbookAdminScrollTask(ActivitySetLogbookAdmin admin)
    {
        this.admin = admin;
    }

    public void run()
    {
        if(admin.scrollToTop)
        {
            admin.scrollView.scrollTo(0, 0);
            admin.scrollView.smoothScrollTo(0, 0);
        } else
        {
            // The bottom offset is the content height minus the viewport height, for example 1200
            // − 800 = 400.
            admin.scrollView.scrollTo(0, admin.contentView.getHeight() - admin.scrollView.getHeight());
            admin.scrollView.smoothScrollTo(0, admin.contentView.getHeight() - admin.scrollView.getHeight());
        }
    }
}
