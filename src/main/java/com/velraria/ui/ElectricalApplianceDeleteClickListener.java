/*
 * Removes the menu dialog and shows the delete progress. While that progress is showing, it sends
 * two delete requests over lanClient: first the Appliances row whose ID is the selected
 * appliance's, then the Favorite rows whose ContentID and ContentType match it. Each request takes
 * a fresh sequence number, and favoriteRequestId keeps the second one, the Favorite delete.
 */
package com.velraria.ui;

import android.view.View;

import com.torvelin.model.ContentType;

/**
 * 删除选中的家电及其首页收藏；结果由 onDeleteResult 交给 deleteHandler。
 */
class ElectricalApplianceDeleteClickListener implements View.OnClickListener {
    final ActivityElectrical activity;
    private final int dialogId;

    ElectricalApplianceDeleteClickListener(ActivityElectrical activity, int dialogId) {
        this.activity = activity;
        this.dialogId = dialogId;
    }

    @Override
    public void onClick(View v) {
        activity.removeDialog(dialogId);
        activity.showDeleteProgress();
        // If the progress dialog did not come up, no request is sent.
        if (activity.progressDialog.isShowing()) {
            activity.favoriteRequestId = activity.dataManager.nextSequence();
            activity.dataManager.lanClient.delete(activity.favoriteRequestId, "Appliances",
                    new String[] { "ID" }, new Object[] { activity.selectedAppliance.getId() });
            activity.favoriteRequestId = activity.dataManager.nextSequence();
            activity.dataManager.lanClient.delete(activity.favoriteRequestId, "Favorite",
                    new String[] { "ContentID", "ContentType" },
                    new Object[] { activity.selectedAppliance.getId(), ContentType.Appliances.toString() });
        }
    }
}
