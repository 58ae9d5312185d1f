/*
 * Runs on a background thread and deletes the selected LED themes one at a time, reporting
 * progress through the activity's handler. Default themes and themes that ledDetailDao reports as
 * in use are skipped, with a message 4 notice kept on screen for one second. Any other theme gets
 * a delete request over the LAN client. The thread then sleeps in one-second steps until
 * deleteFinished turns true, and records the operation. Each message 4 with arg1 0 makes the
 * handler reset timeoutCount, so every theme starts a fresh timeout window.
 */
package com.velraria.ui;

import android.os.Message;

import com.torvelin.model.LedTheme;

class DeleteThemesTask implements Runnable {
    final LedThemeDeleteClickListener owner;

    DeleteThemesTask(LedThemeDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        try {
            // -1 means no request is in flight yet; it later holds the selectedThemes index of the
            // theme being deleted.
            owner.activity.deletingIndex = -1;
            for (int i = 0; i < owner.activity.selectedThemes
                    .size(); i++) {
                final LedTheme ledTheme = (LedTheme) owner.activity.selectedThemes.get(i);
                if (ledTheme.isDefault()) {
                    Message msg = new Message();
                    msg.what = 4;
                    msg.obj = ledTheme.getName() + " is default theme,can't be deleted!";
                    msg.arg1 = 0;
                    owner.activity.handler.sendMessage(msg);
					/* 保证提示显示一段时间 */
                    Thread.sleep(1000);
                    // When the skipped theme is the last one selected, message 2 with true makes
                    // the handler close the dialog and reload the theme list.
                    if (owner.activity.selectedThemes
                            .size() - 1 == i) {
                        owner.activity.handler.obtainMessage(2, true).sendToTarget();
                    }
                } else {
                    if (owner.activity.ledDetailDao.isThemeInUse(ledTheme
                            .getId())) {
                        Message msg = new Message();
                        msg.what = 4;
                        msg.obj = ledTheme.getName() + "is in use,can't be deleted!";
                        msg.arg1 = 0;
                        owner.activity.handler.sendMessage(msg);
                        /* 保证提示显示一段时间 */
                        Thread.sleep(1000);
                        if (owner.activity.selectedThemes
                                .size() - 1 == i) {
                            owner.activity.handler.obtainMessage(2, true).sendToTarget();
                        }
                        // Skips the delete request and the operation record for this activity.
                        continue;
                    }

                    Message msg = new Message();
                    msg.what = 4;
                    msg.obj = "Deleting the theme"
                            + ledTheme.getName() + "  ...";
                    msg.arg1 = 0;
                    owner.activity.handler.sendMessage(msg);
                    owner.activity.deletingIndex = i;
                    // Cleared before the request goes out, so the wait loop cannot see a true left
                    // over from the previous theme.
                    owner.activity.deleteFinished = false;

                    owner.activity.deleteRequestId = owner.activity.app.getClient()
                            .nextSequence();
                    String[] conditionKeys = {"ID"};
                    Object[] conditionValues = {ledTheme
                            .getId()};
                    owner.activity.app.getClient().lanClient.delete(
                            owner.activity.deleteRequestId, "LEDTheme",
                            conditionKeys,
                            conditionValues);
                    // 如果还没成功，则进行等待
                    while (!owner.activity.deleteFinished) {
                        // The wait ends only when another thread sets deleteFinished. An interrupt
                        // from the handler's timeout path throws InterruptedException instead,
                        // which ends the whole run.
                        Thread.sleep(1000);
                    }

                    owner.activity.recordOperation("Delete the LED theme：" + ledTheme.getName());
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
