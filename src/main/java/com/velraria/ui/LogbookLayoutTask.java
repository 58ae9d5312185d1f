/*
 * Sizes the first logbook query from measured view heights and sends it. It must run after layout,
 * since getHeight returns 0 before that.
 */
package com.velraria.ui;

import com.torvelin.util.DisplayUtil;

class LogbookLayoutTask implements Runnable
{

    final ActivitySetLogbook logbook;

    LogbookLayoutTask(ActivitySetLogbook logbook)
    {
        this.logbook = logbook;
    }

    public void run()
    {
        // size the first query to the number of rows that fit on screen
        logbook.listHeight = logbook.scrollView.getHeight();
        logbook.rowHeight = logbook.rowView.getHeight();
        logbook.listHeight -= logbook.rowHeight;
        logbook.listHeight -= DisplayUtil.dipToPx(logbook, 10F);
        // For example, heights of 800 and 50 with a 20 px margin give 730 / 48 + 2 = 17 rows;
        // rowHeight must be greater than 2.
        logbook.pageSize = (logbook.listHeight / (logbook.rowHeight - 2)) + 2;
        logbook.queryRequestId = logbook.service.nextSequence();
        logbook.service.lanClient.queryLogs(logbook.queryRequestId, 0, logbook.pageSize);
    }
}
