/*
 * Turns the results of the smoke activity's device updates into UI changes and log entries on the
 * handler's thread. message.what picks the kind of change, and message.obj carries a Boolean
 * success flag. Failures show a toast. The activity is held through a weak reference, and every
 * message first cancels the progress dialog, whatever its code.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvelin.appliance.RoomDao;

import java.lang.ref.WeakReference;

class SmokeUpdateHandler extends Handler
{
    /**
     * Weak, so queued messages do not keep a finished activity from being collected.
     */
    WeakReference activityRef;

    SmokeUpdateHandler(ActivitySetDeviceSmoke owner)
    {
        activityRef = new WeakReference(owner);
    }

    public void handleMessage(Message message)
    {
        ActivitySetDeviceSmoke activity = (ActivitySetDeviceSmoke)activityRef.get();
        // Once the activity is collected, the message is dropped with nothing shown.
        if(activity == null) return;
        String prefix, title;
        // Runs before the switch, so code 3 and unknown codes also close the dialog.
        if(activity.progressDialog != null)
            activity.progressDialog.cancel();
        switch(message.what)
        {
        // Name change: shows the device's current name in the label and title, then logs the old
        // and new names.
        case 0:
        	// message.obj must be a Boolean in each handled case, because it is cast without a
        	// check.
        	if(((Boolean)message.obj).booleanValue())
            {
                activity.nameText.setText(activity.device.getName());
                if(activity.roomName != null)
                    title = (new StringBuilder(" < ")).append(activity.device.getName()).toString();
                else
                    title = (new StringBuilder(" < ")).append(activity.device.getName()).toString();
                activity.titleText.setText(title);
                if(activity.roomName != null)
                    prefix = (new StringBuilder(String.valueOf(""))).append(activity.roomName).toString();
                else
                    prefix = "";
                // The log text joins room, old name and new name with no spaces; "Kitchen", "A"
                // and "B" give "KitchenAchange name to:B".
                activity.addLog((new StringBuilder(String.valueOf(prefix))).append(activity.oldName).append("change name to:").append(activity.newName).toString());
            } else
            {
                // On failure the name label and title keep their previous text.
                Toast.makeText(activity.getApplication(), "Modification failed！", 1).show();
            }
            break;
        // Room change: creates the RoomDao on first use, then looks up the new room's name from
        // the device's room id.
        case 1:
        		if(((Boolean)message.obj).booleanValue())
                {
                    if(activity.roomLoader == null)
                        activity.roomLoader = new RoomDao(activity);
                    // The previous room name is saved first, so the log entry can begin with where
                    // the device was.
                    prefix = activity.roomName;
                    activity.roomName = activity.roomLoader.getHouse(activity.device.getRoomId()).getName();
                    activity.roomText.setText(activity.roomName);
                        title = (new StringBuilder(" < ")).append(activity.device.getName()).toString();
                    activity.titleText.setText(title);
                    if(prefix != null)
                        prefix = (new StringBuilder(String.valueOf(""))).append(prefix).toString();
                    else
                        prefix = "";
                    // Moving "Lamp" from "Hall" to "Kitchen" logs "HallLampChange the
                    // position：Kitchen"; with no earlier room the prefix is empty.
                    activity.addLog((new StringBuilder(String.valueOf(prefix))).append(activity.device.getName()).append("Change the position：").append(activity.roomName).toString());
                } else
                {
                    Toast.makeText(activity.getApplication(), "Modification failed！", 1).show();
                }
                break;
        // Code 3: only a false value shows a toast; true does nothing beyond the dialog cancel
        // above.
        case 3:
        	if(!((Boolean)message.obj).booleanValue())
                Toast.makeText(activity.getApplication(), "Modification failed,please check the network!", 1).show();
            break;
        // Alarm sound: the switch is set from smokeSettings, and the log records Enable or Disable
        // after the room prefix.
        case 4:
        		if(((Boolean)message.obj).booleanValue())
                {
                    String state = "Disable";
                    // With no smokeSettings the switch is turned on, and "Enable" is logged.
                    if(activity.smokeSettings != null)
                    {
                        // The same setting is read again for the log word, so the switch and the
                        // logged state come from one source.
                        activity.alarmSoundSwitch.setChecked(activity.smokeSettings.isAlarmSoundEnabled());
                        if(activity.smokeSettings.isAlarmSoundEnabled())
                            state = "Enable";
                        else
                            state = "Disable";
                    } else
                    {
                        activity.alarmSoundSwitch.setChecked(true);
                        state = "Enable";
                    }
                    if(activity.roomName != null)
                        prefix = (new StringBuilder(String.valueOf(""))).append(activity.roomName).toString();
                    else
                        prefix = "";
                    // Room "Hall", device "Alarm" and sound off log "HallAlarmAlarm
                    // sound：Disable".
                    activity.addLog((new StringBuilder(String.valueOf(prefix))).append(activity.device.getName()).append("Alarm sound：").append(state).toString());
                } else
                {
                    Toast.makeText(activity.getApplication(), "Modification failed！", 1).show();
                }
                break;
        // SMS remind works like the alarm-sound case but reads isAlarmSmsEnabled and drives
        // smsRemindSwitch.
        case 5:
        		if(((Boolean)message.obj).booleanValue())
                {
                    String state = "Disable";
                    // Same pattern for SMS remind: null settings check the switch and log "Enable".
                    if(activity.smokeSettings != null)
                    {
                        activity.smsRemindSwitch.setChecked(activity.smokeSettings.isAlarmSmsEnabled());
                        if(activity.smokeSettings.isAlarmSmsEnabled())
                            state = "Enable";
                        else
                            state = "Disable";
                    } else
                    {
                        activity.smsRemindSwitch.setChecked(true);
                        state = "Enable";
                    }
                    if(activity.roomName != null)
                        prefix = (new StringBuilder(String.valueOf(""))).append(activity.roomName).toString();
                    else
                        prefix = "";
                    activity.addLog((new StringBuilder(String.valueOf(prefix))).append(activity.device.getName()).append("Alarm SMS remind：").append(state).toString());
                } else
                {
                    Toast.makeText(activity.getApplication(), "Modification failed！", 1).show();
                }
                break;
        // Auto power off follows the same steps with isAutoPowerOffEnabled and autoPowerOffSwitch.
        case 6:
        		if(((Boolean)message.obj).booleanValue())
                {
                    String state = "Disable";
                    // Same pattern for auto power off: null settings check the switch and log
                    // "Enable".
                    if(activity.smokeSettings != null)
                    {
                        activity.autoPowerOffSwitch.setChecked(activity.smokeSettings.isAutoPowerOffEnabled());
                        if(activity.smokeSettings.isAutoPowerOffEnabled())
                            state = "Enable";
                        else
                            state = "Disable";
                    } else
                    {
                        activity.autoPowerOffSwitch.setChecked(true);
                        state = "Enable";
                    }
                    if(activity.roomName != null)
                        prefix = (new StringBuilder(String.valueOf(""))).append(activity.roomName).toString();
                    else
                        prefix = "";
                    activity.addLog((new StringBuilder(String.valueOf(prefix))).append(activity.device.getName()).append("Auto power off：").append(state).toString());
                } else
                {
                    Toast.makeText(activity.getApplication(), "Modification failed！", 1).show();
                }
        	break;
        }
    }
}
