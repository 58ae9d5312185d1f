/*
 * Deletes the selected positions one at a time on a worker thread, reading and writing state on
 * the ActivitySetSite reached through the listener. A position that still has devices is skipped
 * with a notice. Every other position gets a "Room" delete request keyed by its ID, and the loop
 * then polls deleteFinished, so only one request is outstanding at a time. Progress and notices go
 * to the activity's handler as what 5 with arg1 0, and SetSiteHandler shows that text in a
 * progress dialog.
 */
package com.velraria.ui;

import android.os.Message;

import com.torvelin.model.House;

class DeletePositionTask implements Runnable {

    final SiteDeleteListener holder;

    DeletePositionTask(SiteDeleteListener siteDeleteListener) {
        holder = siteDeleteListener;
    }

    @Override
    public void run() {
        try {
            Message msg;

            // Reset before the loop starts; it is set to each position's index as that position's
            // delete is sent.
            holder.site.currentIndex = -1;
            for (int i = 0; i < holder.site.selectedHouses.size(); i++) {
                House site = holder.site.selectedHouses.get(i);
                if (!holder.site.siteStore.hasDevices(site)) {

                    msg = new Message();
                    msg.what = 5;
                    msg.obj = "Deleting the position  " + site.getName() + "  ...";
                    msg.arg1 = 0;// 提示信息
                    holder.site.handler.sendMessage(msg);

                    // The name, index and request id are stored on the activity before sending.
                    // deleteFinished is cleared so the wait below blocks until it becomes true
                    // again.
                    holder.site.selectedSiteName = site.getName();
                    holder.site.currentIndex = i;
                    holder.site.deleteFinished = false;
                    holder.site.deleteRequestId = holder.site.clientCore.nextSequence();
                    holder.site.clientCore.lanClient.delete(
                            holder.site.deleteRequestId,
                            "Room",
                            new String[]{
                                    "ID"
                            },
                            new Object[]{
                                    site.getId()
                            });
                    // wait until the delete request has been answered
                    while (!holder.site.deleteFinished) {
                        // Polls once a second. Nothing in this task sets deleteFinished, so the
                        // loop ends only when other code sets it to true.
                        Thread.sleep(1000);
                    }

                    holder.site.writeLog("Delete the location：" + holder.site.selectedSiteName);
                } else {

                    msg = new Message();
                    msg.what = 5;
                    msg.obj = site.getName() + " Position of existing device, and cannot be deleted";
                    msg.arg1 = 0;// 提示信息
                    holder.site.handler.sendMessage(msg);

                    // Waits one second, like the poll above, before the next position is handled.
                    Thread.sleep(1000);

                    // Only a skipped last position sends what 3 with true, after which
                    // SetSiteHandler clears the selection and reloads the list. For example, with
                    // two selected positions where index 1 has devices, i == 1 equals size - 1, so
                    // the message is sent.
                    if ((holder.site.selectedHouses.size() - 1) == i) {
                        holder.site.handler.obtainMessage(3, true).sendToTarget();
                    }
                }
            }
        } catch (InterruptedException e) {
            // An interrupt during either sleep ends the whole loop, and positions not yet reached
            // are left untouched.
            e.printStackTrace();
        }
    }
}
