/*
 * Applies replies to the LED settings screen on the main thread by message what: 0 rename, 1 icon,
 * 2 room, 3 timeout, 5 open delay and 6 close delay; 4 and other values are ignored. The room case
 * is 2 here, not 1 as in the IR remote handler, so senders must use this screen's numbering. Each
 * message cancels the progress dialog first, which also ends the countdown loop, and every case
 * reads msg.obj as a Boolean.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvelin.appliance.RoomDao;

import java.lang.ref.WeakReference;

class LedHandler extends Handler {
    /**
     * Weak so a pending message cannot keep a closed screen alive; a cleared reference makes the
     * handler skip the message.
     */
    WeakReference ledRef;

    LedHandler(ActivitySetDeviceLed activitySetDeviceLed) {
        ledRef = new WeakReference(activitySetDeviceLed);
    }

    @Override
    public void handleMessage(Message msg) {
        ActivitySetDeviceLed activity = (ActivitySetDeviceLed) ledRef.get();
        if (activity == null) return;
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        switch (msg.what) {
            case 0:
                Boolean nameChanged = (Boolean) msg.obj;
                if (nameChanged.booleanValue()) {
                    // On success the header and breadcrumb show the device's name, and the log
                    // records the room, the label and the new name.
                    activity.nameView.setText(activity.device.getName());
                    String text;
                    if (activity.roomName != null) {
                        text = " < " + activity.device.getName();
                    } else {
                        text = " < " + activity.device.getName();
                    }
                    activity.breadcrumbView.setText(text);
                    // Room prefix is empty when no room name is known.
                    String strChangeName = activity.roomName != null ? "" + activity.roomName : "";
                    activity.saveOperationLog(strChangeName + activity.label + "change name to:" + activity.newName);
                    return;
                }
                Toast.makeText(activity.getApplication(), "Modification failed!", 1).show();
                return;
            case 1:
                Boolean iconChanged = (Boolean) msg.obj;
                if (iconChanged.booleanValue()) {
                    // The icon is redrawn from the device's icon path, which is read here, not
                    // from the picker.
                    activity.updateIcon(activity.device.getIconPath());
                    String strChangeName9 = activity.roomName != null ? "" + activity.roomName : "";
                    activity.saveOperationLog(strChangeName9 + activity.label + "Replace Icon");
                    return;
                }
                Toast.makeText(activity.getApplication(), "Modification failed!", 1).show();
                return;
            case 2:
                Boolean roomChanged = (Boolean) msg.obj;
                if (roomChanged.booleanValue()) {
                    // Room loader created lazily on first use and kept on the activity.
                    if (activity.dataLoader == null) {
                        activity.dataLoader = new RoomDao(activity);
                    }
                    // The previous room name is kept so the log line can show where the device
                    // moved from.
                    String oldRoom = activity.roomName;
                    activity.roomName = activity.dataLoader.getHouse(activity.device.getRoomId()).getName();
                    activity.roomView.setText(activity.roomName);
                    String text1 = " < " + activity.device.getName();
                    activity.breadcrumbView.setText(text1);
                    String strChangeName7 = oldRoom != null ? "" + oldRoom : "";
                    activity.saveOperationLog(strChangeName7 + activity.device.getName() + "Change the position：" + activity.roomName);
                    return;
                }
                Toast.makeText(activity.getApplication(), "Modification failed!", 1).show();
                return;
            case 3:
                Boolean answered = (Boolean) msg.obj;
                // Only a false answer shows the network toast; unlike the IR handler there is no
                // extra cleanup.
                if (!answered.booleanValue()) {
                    Toast.makeText(activity.getApplication(), "Modification failed,please check the network!", 1).show();
                    return;
                }
                return;
            case 5:
                Boolean openDelayChanged = (Boolean) msg.obj;
                if (openDelayChanged.booleanValue()) {
                    // Missing LED details make a success message do nothing, with no toast.
                    if (activity.ledDetail != null) {
                        // The delay is cast to int and shown with an s suffix, so a delay of 5
                        // reads 5s.
                        activity.openDelayView.setText(new StringBuilder(String.valueOf((int) activity.ledDetail.getOpenDelay())).append("s").toString());
                        // The delay listener is optional; when set it is told the same int value
                        // that is shown.
                        if (activity.dataService.delayListener != null) {
                            activity.dataService.delayListener.onOpenDelayChanged(activity.device, (int) activity.ledDetail.getOpenDelay());
                            return;
                        }
                        return;
                    }
                    return;
                }
                Toast.makeText(activity.getApplication(), "Modification failed!", 1).show();
                return;
            case 6:
                Boolean closeDelayChanged = (Boolean) msg.obj;
                if (closeDelayChanged.booleanValue()) {
                    if (activity.ledDetail != null) {
                        // Same as the open delay case: a close delay of 10 shows as 10s and the
                        // listener, if any, gets 10.
                        activity.closeDelayView.setText(new StringBuilder(String.valueOf((int) activity.ledDetail.getCloseDelay())).append("s").toString());
                        if (activity.dataService.delayListener != null) {
                            activity.dataService.delayListener.onCloseDelayChanged(activity.device, (int) activity.ledDetail.getCloseDelay());
                            return;
                        }
                        return;
                    }
                    return;
                }
                Toast.makeText(activity.getApplication(), "Modification failed!", 1).show();
                return;
            default:
                return;
        }
    }
}
