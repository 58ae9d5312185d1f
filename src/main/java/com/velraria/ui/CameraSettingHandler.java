/*
 * Results of camera-setting requests in ActivitySetDeviceIpCamera come here as messages on the UI
 * thread. Each reply first closes the activity's progress dialog. On success the handler updates
 * the matching view and writes a log line through saveOperationLog, and on failure it shows a long
 * toast. It reads the activity's inputValue, label, roomName and device as they are when the reply
 * arrives, so those fields must still describe the request being answered.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvelin.appliance.RoomDao;

import java.lang.ref.WeakReference;

/**
 * Applies camera setting results on the UI thread. msg.what picks the setting that was changed,
 * and msg.obj carries a Boolean success flag
 */
class CameraSettingHandler extends Handler {
    /**
     * Raw WeakReference, so get() returns Object and handleMessage casts it back.
     */
    WeakReference cameraRef;

    CameraSettingHandler(ActivitySetDeviceIpCamera activitySetDeviceIpCamera) {
        // A weak reference lets a message still queued after the activity is gone avoid keeping
        // the activity in memory
        cameraRef = new WeakReference(activitySetDeviceIpCamera);
    }

    @Override
    public void handleMessage(Message msg) {
        ActivitySetDeviceIpCamera activity = (ActivitySetDeviceIpCamera) cameraRef.get();
        // The activity has been collected; the reply is dropped with no toast and no log.
        if (activity == null) return;
        // Any reply, success or failure, ends the wait, so the progress dialog is closed before
        // dispatching
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        // Cases 0, 1, 2, 4 and 5 refresh their view and write a log entry on success. Every
        // failure shows a toast instead
        switch(msg.what) {
            case 0:
                // msg.obj must be a Boolean in every case; a null obj would throw when unboxed.
                Boolean nameSaved = (Boolean)msg.obj;
                if(nameSaved.booleanValue()) {
                    activity.nameView.setText(activity.device.getName());
                    // Both branches build the same breadcrumb, for example " < Cam2", so roomName
                    // does not affect it.
                    String text = activity.roomName != null?" < " + activity.device.getName():" < " + activity.device.getName();
                    activity.breadcrumbView.setText(text);
                    String strChangeName = activity.roomName != null?"" + activity.roomName:"";
                    // Log text is room + label + fixed text + new value, e.g. "Kitchen" + label +
                    // "change name to:" + "Cam2". The room part is empty when roomName is null
                    String strChangeName1 = strChangeName + activity.label + "change name to:" + activity.inputValue;
                    activity.saveOperationLog(strChangeName1);
                    break;
                }

                Toast.makeText(activity.getApplication(), "Modification failed！", Toast.LENGTH_LONG).show();
                break;
            case 1:
                Boolean roomSaved = (Boolean)msg.obj;
                if(roomSaved.booleanValue()) {
                    // The RoomDao is created on the first successful room change and kept on the
                    // activity for later ones.
                    if(activity.dataLoader == null) {
                        activity.dataLoader = new RoomDao(activity);
                    }

                    // Keeps the previous room so the log records both the old and the new position
                    String oldRoomName = activity.roomName;
                    // The room name is reloaded from the device's current room id rather than
                    // taken from the picker
                    activity.roomName = activity.dataLoader.getHouse(activity.device.getRoomId()).getName();
                    activity.roomView.setText(activity.roomName);
                    // After the move the breadcrumb shows the device name alone.
                    String text3 = " < " + activity.device.getName();
                    activity.breadcrumbView.setText(text3);
                    String strChangeName2 = oldRoomName != null?"" + oldRoomName:"";
                    // The parts are joined with no separator, e.g. "Kitchen" + "Cam2" + "Change
                    // the position：" + "Hall"; without oldRoomName the log starts with the device
                    // name.
                    activity.saveOperationLog(strChangeName2 + activity.device.getName() + "Change the position：" + activity.roomName);
                    break;
                }

                Toast.makeText(activity.getApplication(), "Modification failed！", Toast.LENGTH_LONG).show();
                break;
            case 2:
                Boolean userSaved = (Boolean)msg.obj;
                if(userSaved.booleanValue()) {
                    // Unlike case 0, which reads the saved name back from device, this case shows
                    // inputValue as it was typed.
                    activity.cameraNameView.setText(activity.inputValue);
                    String strChangeName7 = activity.roomName != null?"" + activity.roomName:"";
                    String strChangeName8 = strChangeName7 + activity.label + "change the name of camera to：" + activity.inputValue;
                    activity.saveOperationLog(strChangeName8);
                    break;
                }

                Toast.makeText(activity.getApplication(), "Modification failed！", Toast.LENGTH_LONG).show();
                break;
            // Case 3 only reacts to failure. A true value needs no UI change
            case 3:
                Boolean answered = (Boolean)msg.obj;
                if(answered.booleanValue()) {
                    break;
                }

                // The failure text here points to the network instead of the generic message.
                Toast.makeText(activity.getApplication(), "Modification failed,please check the network!", Toast.LENGTH_LONG).show();
                break;
            case 4:
                Boolean passwordSaved = (Boolean)msg.obj;
                if(passwordSaved.booleanValue()) {
                    // The view masks the new password, and the log tells of the change without it
                    activity.cameraPasswordView.setText(activity.inputValue);
                    String strChangeName4 = activity.roomName != null?"" + activity.roomName:"";
                    String strChangeName5 = strChangeName4 + activity.label + "change the password of camera";
                    activity.saveOperationLog(strChangeName5);
                    break;
                }

                Toast.makeText(activity.getApplication(), "Modification failed！", Toast.LENGTH_LONG).show();
                break;
            case 5:
                Boolean uidSaved = (Boolean)msg.obj;
                if(uidSaved.booleanValue()) {
                    // Same pattern as case 2: the typed UID is shown and then logged.
                    activity.cameraUidView.setText(activity.inputValue);
                    String strChangeName6 = activity.roomName != null?"" + activity.roomName:"";
                    String strChangeName9 = strChangeName6 + activity.label + "change the UID of camera：" + activity.inputValue;
                    activity.saveOperationLog(strChangeName9);
                    break;
                }

                // Last case, so no break is needed; any other what value only closes the progress
                // dialog.
                Toast.makeText(activity.getApplication(), "Modification failed！", Toast.LENGTH_LONG).show();
        }

    }
}
