/*
 * Applies replies to the IR remote settings screen on the main thread, keyed by message what: 0 is
 * a rename result, 1 a room move, 2 the end of a deletion, 3 a timeout or answer signal. Every
 * message first cancels the progress dialog, which also stops the countdown task's loop. Cases 0,
 * 1 and 3 read msg.obj as a Boolean, so senders must supply one.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torvelin.appliance.RoomDao;

import java.lang.ref.WeakReference;

class IrRemoteHandler extends Handler {
    /**
     * Held weakly so queued messages do not keep a finished activity in memory; a cleared
     * reference drops the message.
     */
    WeakReference remoteRef;

    IrRemoteHandler(ActivitySetDeviceIrRemote activitySetDeviceIrRemote) {
        remoteRef = new WeakReference(activitySetDeviceIrRemote);
    }

    @Override
    public void handleMessage(Message msg) {
        ActivitySetDeviceIrRemote activity = (ActivitySetDeviceIrRemote) remoteRef.get();
        if (activity == null) return;
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        switch (msg.what) {
            case 0:
                // A null obj would throw on unboxing here and in cases 1 and 3.
                Boolean renamed = (Boolean) msg.obj;
                if (renamed.booleanValue()) {
                    activity.nameView.setText(activity.device.getName());
                    String text;
                    if (activity.roomName != null) {
                        text = " < " + activity.device.getName();
                    } else {
                        text = " < " + activity.device.getName();
                    }
                    activity.breadcrumbView.setText(text);
                    // The log line is prefixed with the room name when one is known, otherwise
                    // with nothing.
                    String roomPrefix = activity.roomName != null ? "" + activity.roomName : "";
                    activity.saveOperationLog(roomPrefix + activity.label + "change name to:" + activity.newName);
                    return;
                }
                Toast.makeText(activity.getApplication(), "Modification failed！", Toast.LENGTH_LONG).show();
                return;
            case 1:
                Boolean moved = (Boolean) msg.obj;
                if (moved.booleanValue()) {
                    // The room loader is made on first use and then kept on the activity.
                    if (activity.dataLoader == null) {
                        activity.dataLoader = new RoomDao(activity);
                    }
                    // The old name is kept so the log reads from the previous room to the new one.
                    String oldRoom = activity.roomName;
                    activity.roomName = activity.dataLoader.getHouse(activity.device.getRoomId()).getName();
                    activity.roomView.setText(activity.roomName);
                    String text1 = " < " + activity.device.getName();
                    activity.breadcrumbView.setText(text1);
                    String oldRoomPrefix = oldRoom != null ? "" + oldRoom : "";
                    activity.saveOperationLog(oldRoomPrefix + activity.device.getName() + "Change the position：" + activity.roomName);
                    // The list is reloaded so the moved device shows its new place.
                    activity.refreshApplianceList();
                    return;
                }
                Toast.makeText(activity.getApplication(), "Modification failed！", Toast.LENGTH_LONG).show();
                return;
            case 2:
                // A finished deletion empties the selection and hides the bottom bar, leaving
                // selection mode.
                activity.selectedDevices.clear();
                activity.deleting = false;
                activity.refreshApplianceList();
                activity.bottomBar.setVisibility(View.GONE);
                return;
            case 3:
                Boolean answered = (Boolean) msg.obj;
                // True means an answer arrived in time, so nothing more is needed.
                if (answered.booleanValue()) {
                    return;
                }
                // On a timeout during deletion the screen leaves delete mode and interrupts
                // deleteThread so a waiting delete loop stops.
                if (activity.deleting) {
                    activity.deleting = false;
                    activity.refreshApplianceList();
                    activity.bottomBar.setVisibility(View.GONE);
                    if (activity.deleteThread != null) {
                        activity.deleteThread.interrupt();
                    }
                }
                Toast.makeText(activity.getApplication(), "Modification failed,please check the network!", Toast.LENGTH_LONG).show();
                return;
            default:
                return;
        }
    }
}
