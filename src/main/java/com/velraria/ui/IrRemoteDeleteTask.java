/*
 * Deletes the activity's selected remote controls one by one over the LAN client, waiting after
 * each request until the activity's deleteDone flag turns true before logging it and moving on.
 * The task itself only ever sets that flag to false, so another thread must set it true for the
 * loop to advance. It also resets the shared elapsedSeconds so each item gets its own timeout.
 */
package com.velraria.ui;

import com.torvelin.model.Device;

class IrRemoteDeleteTask implements Runnable {
    final ActivitySetDeviceIrRemote activity;

    IrRemoteDeleteTask(ActivitySetDeviceIrRemote activitySetDeviceIrRemote) {
        this.activity = activitySetDeviceIrRemote;
    }

    @Override
    public void run() {
        try {
            // deleteIndex stays -1 until the first item starts, then holds the position of the
            // item whose reply is awaited.
            this.activity.deleteIndex = -1;
            for (int i = 0; i < this.activity.selectedDevices.size(); i++) {
                Device appliances = (Device) this.activity.selectedDevices.get(i);
                this.activity.deleteIndex = i;
                this.activity.deleteDone = false;
                this.activity.elapsedSeconds = 0;
                this.activity.deleteRequestId = this.activity.dataService.nextSequence();
                this.activity.dataService.lanClient.delete(this.activity.deleteRequestId, "Appliances", new String[]{"ID"}, new Object[]{appliances.getId()});
                // Wait until the deletion of this item has been confirmed
                while (!this.activity.deleteDone) {
                    Thread.sleep(1000);
                }
                this.activity.saveOperationLog("Delete the remote control:" + appliances.getName());
            }
        } catch (InterruptedException e) {
            // An interrupt during the wait ends the whole loop, so the current item is not logged
            // and later items are not sent.
            e.printStackTrace();
        }
    }
}
