/*
 * Deletes the selected scenes one at a time through the LAN client and waits for each reply before
 * sending the next. Before each request it posts code 2 with arg1 0, which makes the handler reset
 * the timeout count and show the scene's name in the dialog.
 */
package com.velraria.ui;

import android.os.Message;

import com.torvelin.model.Scene;

class SceneDeleteTask
        implements Runnable
{
    SceneDeleteTask(SceneDeleteClickListener sceneDeleteClickListener)
    {
        this.owner = sceneDeleteClickListener;
    }

    @Override
    public void run()
    {
        try {
            owner.activity.deletingIndex = -1;
            for (int i = 0; i < owner.activity.selectedScenes.size(); i++) {
                Scene sc = (Scene)owner.activity.selectedScenes.get(i);
                Message msg = new Message();
                msg.what = 2;
                msg.obj = ("Deleting " + sc.getName() + "  ...");
                msg.arg1 = 0;
                owner.activity.handler.sendMessage(msg);
                owner.activity.deletingIndex = i;
                // responded is cleared before the request is sent, so the wait below starts false
                // for every scene, and deleteRequestId holds the id the request is sent with.
                owner.activity.responded = false;
                owner.activity.deleteRequestId = owner.activity.client.nextSequence();
                String[] at = new String[1];
                Object[] vt = new Object[1];
                at[0] = "ID";
                vt[0] = sc.getId();
                owner.activity.client.lanClient.delete(owner.activity.deleteRequestId, "Scene", at, vt);
                // Wait until the delete response has arrived
                while (!owner.activity.responded) {
                    // An interrupt from the handler's timeout path throws here and skips every
                    // remaining scene.
                    Thread.sleep(1000L);
                }
                // The log line is written only after the reply has arrived.
                owner.activity.writeLog("Delete：" + sc.getName());
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    final SceneDeleteClickListener owner;
}
