/*
 * Scrolls the logbook list to the top, or to the bottom when scrollToTop is false, jumping first
 * and then smooth-scrolling to the same offset.
 */
package com.velraria.ui;

class LogbookScrollTask
    implements Runnable
{

    final ActivitySetLogbook logbook;

    LogbookScrollTask(ActivitySetLogbook logbook)
    {
        this.logbook = logbook;
    }

    public void run()
    {
        if(logbook.scrollToTop)
        {
            logbook.scrollView.scrollTo(0, 0);
            logbook.scrollView.smoothScrollTo(0, 0);
        } else
        {
            // The bottom offset is the content height minus the viewport height, for example 1200
            // − 800 = 400.
            logbook.scrollView.scrollTo(0, logbook.contentView.getHeight() - logbook.scrollView.getHeight());
            logbook.scrollView.smoothScrollTo(0, logbook.contentView.getHeight() - logbook.scrollView.getHeight());
        }
    }
}
