/*
 * Sizes the first log query from measured view heights and sends it. It must run after layout,
 * since getHeight returns 0 before that.
 */
package com.velraria.ui;

import com.torvelin.util.DisplayUtil;

class LogbookAdminLayoutTask implements Runnable
{

    final ActivitySetLogbookAdmin admin;

    LogbookAdminLayoutTask(ActivitySetLogbookAdmin admin)
    {
        this.admin = admin;
    }

    public void run()
    {
        // size the first query to the number of rows that fit on screen
        admin.listHeight = admin.scrollView.getHeight();
        admin.rowHeight = admin.rowView.getHeight();
        admin.listHeight -= admin.rowHeight;
        admin.listHeight -= DisplayUtil.dipToPx(admin, 10F);
        // For example, heights of 800 and 50 with a 20 px margin give 730 / 48 + 2 = 17 rows;
        // rowHeight must be greater than 2.
        admin.pageSize = (admin.listHeight / (admin.rowHeight - 2)) + 2;
        admin.queryRequestId = admin.service.nextSequence();
        admin.service.lanClient.queryLogs(admin.queryRequestId, 0, admin.pageSize);
    }
}
