/*
 * Applies device-update results to the switch activity on the handler's thread. message.what
 * selects a name change, a room change or code 3, and message.obj must be a Boolean flag. The
 * activity is held weakly, and each message cancels the progress dialog before anything else.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvelin.appliance.RoomDao;

import java.lang.ref.WeakReference;

class SwitchUpdateHandler extends Handler
{
    /**
     * Weak, so pending messages do not keep the activity alive.
     */
    WeakReference activityRef;

    SwitchUpdateHandler(ActivitySetDeviceSwitch owner)
    {
        activityRef = new WeakReference(owner);
    }

    public void handleMessage(Message message)
    {
        ActivitySetDeviceSwitch activity = (ActivitySetDeviceSwitch)activityRef.get();
        // A collected activity drops the message silently.
        if(activity == null) return;
        // Unconditional, so unknown codes also close the dialog.
        if(activity.progressDialog != null)
            activity.progressDialog.cancel();
        switch(message.what)
        {
            // Success shows the device's current name and logs the change, prefixed by the room
            // name when known.
            case 0:
            				if(((Boolean)message.obj).booleanValue())
                                {
                                    activity.nameText.setText(activity.device.getName());
                                    String title;
                                    if(activity.roomName != null)
                                        title = (new StringBuilder(" < ")).append(activity.device.getName()).toString();
                                    else
                                        title = (new StringBuilder(" < ")).append(activity.device.getName()).toString();
                                    activity.titleText.setText(title);
                                    String prefix;
                                    if(activity.roomName != null)
                                        prefix = (new StringBuilder(String.valueOf(""))).append(activity.roomName).toString();
                                    else
                                        prefix = "";
                                    // Room "Hall", old "A" and new "B" give "HallAchange name
                                    // to:B"; without a room, the entry starts at "A".
                                    activity.addLog((new StringBuilder(String.valueOf(prefix))).append(activity.oldName).append("change name to:").append(activity.newName).toString());
                                } else
                                {
                                    // On failure the label, title and log stay as they were.
                                    Toast.makeText(activity.getApplication(), "Modification failed！", 1).show();
                                }
                                break;

            // Room change: the RoomDao is built on the first successful move and reused
            // afterwards.
            case 1:
            				if(((Boolean)message.obj).booleanValue())
                                {
                                    if(activity.roomLoader == null)
                                        activity.roomLoader = new RoomDao(activity);
                                    // Saved before the lookup, so the log can start with the room
                                    // the device left.
                                    String oldRoom = activity.roomName;
                                    // The displayed room name is looked up from the device's
                                    // current room id.
                                    activity.roomName = activity.roomLoader.getHouse(activity.device.getRoomId()).getName();
                                    activity.roomText.setText(activity.roomName);
                                    String title;
                                    if(activity.roomName != null)
                                        title = (new StringBuilder(" < ")).append(activity.device.getName()).toString();
                                    else
                                        title = (new StringBuilder(" < ")).append(activity.device.getName()).toString();
                                    activity.titleText.setText(title);
                                    String prefix;
                                    if(oldRoom != null)
                                        prefix = (new StringBuilder(String.valueOf(""))).append(oldRoom).toString();
                                    else
                                        prefix = "";
                                    // Moving "Lamp" from "Hall" to "Kitchen" logs "HallLampChange
                                    // the position：Kitchen".
                                    activity.addLog((new StringBuilder(String.valueOf(prefix))).append(activity.device.getName()).append("Change the position：").append(activity.roomName).toString());
                                } else
                                {
                                    Toast.makeText(activity.getApplication(), "Modification failed！", 1).show();
                                }
                                break;

            // Only a false value shows a toast here; true just leaves the dialog closed.
            case 3:
            				if(!((Boolean)message.obj).booleanValue())
                                Toast.makeText(activity.getApplication(), "Modification failed,please check the network!", 1).show();
        }

        
    }
}
