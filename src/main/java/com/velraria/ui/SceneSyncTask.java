/*
 * Runs on a worker thread to make the scene's stored devices match the edited list. It sends one
 * LAN request at a time and polls responded every 100 ms until it turns true. Devices are matched
 * on scene id and device id together. Deletes of removed devices come first, then inserts of new
 * ones, and the outcome is posted to the edit handler as code 2 or 3.
 */
package com.velraria.ui;

import com.torvelin.model.SceneDevice;

class SceneSyncTask
        implements Runnable
{
    SceneSyncTask(ActivitySetSceneModelEdit activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try {
            Boolean addFlag = Boolean.valueOf(false);
            Boolean delFlag = Boolean.valueOf(false);
            // Remove devices that are no longer part of the scene
            for (int i = 0; i < activity.originalDevices.size(); i++) {
                // An original device that is missing from deviceList has its SceneDetail row
                // deleted by that row's id.
                SceneDevice osd = (SceneDevice)activity.originalDevices.get(i);
                Boolean mark = Boolean.valueOf(false);
                for (int j = 0; j < activity.deviceList.size(); j++) {
                    if ((((SceneDevice)activity.deviceList.get(j)).getSceneId() == osd.getSceneId()) &&
                            (((SceneDevice)activity.deviceList.get(j)).getDeviceId() == osd.getDeviceId())) {
                        mark = Boolean.valueOf(true);
                        break;
                    }
                }
                if (!mark.booleanValue()) {
                    delFlag = Boolean.valueOf(true);
                    // elapsedSeconds is reset per request so the sync timeout counts from this
                    // request, and responded is cleared so the wait below needs a fresh reply.
                    activity.elapsedSeconds = 0;
                    activity.responded = false;
                    activity.removeId = activity.client.nextSequence();
                    String[] at = new String[1];
                    Object[] vt = new Object[1];
                    at[0] = "ID";
                    vt[0] = osd.getId();
                    activity.client.lanClient.delete(activity.removeId, "SceneDetail", at, vt);
                    // An interrupt from the handler's timeout path throws here and ends the whole
                    // sync.
                    while (!activity.responded)
                        Thread.sleep(100L);
                }
            }
            // Add devices that are new to the scene
            for (int l = 0; l < activity.deviceList.size(); l++) {
                SceneDevice sd = (SceneDevice)activity.deviceList.get(l);
                Boolean check = Boolean.valueOf(false);
                for (int k = 0; k < activity.originalDevices.size(); k++) {
                    // Skips to the next original device until one shares both ids with this
                    // device.
                    if ((((SceneDevice)activity.originalDevices.get(k)).getSceneId() != sd.getSceneId()) || (((SceneDevice)activity.originalDevices.get(k)).getDeviceId() != sd.getDeviceId()))
                        continue;
                    check = Boolean.valueOf(true);
                    break;
                }
                // A new device gets a SceneDetail insert with Action 1, and addIndex records its
                // position in deviceList.
                if (!check.booleanValue()) {
                    addFlag = Boolean.valueOf(true);
                    activity.addIndex = l;
                    activity.elapsedSeconds = 0;
                    activity.responded = false;
                    activity.addId = activity.client.nextSequence();
                    String[] at = new String[3];
                    Object[] vt = new Object[3];
                    at[0] = "SceneID";
                    at[1] = "DeviceID";
                    at[2] = "Action";
                    vt[0] = sd.getSceneId();
                    vt[1] = sd.getDeviceId();
                    vt[2] = Integer.valueOf(1);
                    activity.client.lanClient.insert(activity.addId, "SceneDetail", at, vt);
                    while (!activity.responded)
                        Thread.sleep(100L);
                } else if (l == activity.deviceList.size() - 1) {
                    // Reached when the last device was already present: code 3 is posted and the
                    // method returns at once. For example, original [A, B] and list [A] delete B,
                    // then find A last and already present, so code 3 leaves the page.
                    activity.handler.obtainMessage(3, Boolean.valueOf(true)).sendToTarget();
                    return;
                }
            }
            // Reached only when the last device was new or the list is empty. Original [A] with
            // list [] deletes A and posts code 2 with true, and two empty lists post code 2 with
            // false. When an insert was sent, neither branch matches and nothing is posted here.
            if ((!addFlag.booleanValue()) && (!delFlag.booleanValue())) {
                activity.handler.obtainMessage(2, Boolean.valueOf(false)).sendToTarget();
            } else if ((!addFlag.booleanValue()) && (delFlag.booleanValue())) {
                activity.handler.obtainMessage(2, Boolean.valueOf(true)).sendToTarget();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    final ActivitySetSceneModelEdit activity;
}
