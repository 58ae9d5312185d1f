/*
 * Handles the tap that puts the current item on the home page. It refuses when the item is already
 * there or the limit is reached. Otherwise it marks the button, sends a LAN insert into the
 * Favorite table under a fresh sequence number and removes the dialog.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import smarthome.linxee.com.R;

/**
 * 加入首页：把 favoriteBean（设备或家电）写入 Favorite 表，最多 6 个。
 */
class FavoriteClickListener implements View.OnClickListener {
    final ActivityElectrical activity;
    private final int dialogId;
    private final Button button;

    FavoriteClickListener(ActivityElectrical activity, Button dialogBtn, int dialogId) {
        this.activity = activity;
        this.button = dialogBtn;
        this.dialogId = dialogId;
    }

    @Override
    public void onClick(View v) {
        // A set favoriteFlag means the item is already a favorite, so no request is sent.
        if (activity.favoriteFlag) {
            Toast.makeText(activity, "Has been on the front page", 1).show();
        } else if (activity.favoriteCount < 6) {
            button.setBackgroundResource(R.drawable.i_bg_favorite_yes);
            // The sequence is stored on the activity as favoriteRequestId and is also the id the
            // insert is sent with.
            activity.favoriteRequestId = activity.dataManager.nextSequence();
            String[] keys = new String[] { "ContentID", "ContentType", "Sequence" };
            Object[] values = new Object[] { activity.favoriteBean.getContentId(),
                    activity.favoriteBean.getContentType().toString(), activity.favoriteBean.getId() };
            activity.dataManager.lanClient.insert(activity.favoriteRequestId, "Favorite", keys, values);
            activity.removeDialog(dialogId);
        } else {
            // Reached when favoriteCount is 6 or more; nothing is inserted and the dialog stays
            // open.
            Toast.makeText(activity, "Reload the data", 1).show();
        }
    }
}
