/*
 * Applies the results of position requests to ActivitySetSite on the handler's thread, choosing
 * the action by msg.what. Case 0 covers an add, 1 a rename, 4 a result that only reports failure,
 * 3 a delete, and 5 either progress text or a failed delete run. Cases 0, 1, 3 and 4 cast msg.obj
 * to Boolean, so senders must put a Boolean there. The activity is held only weakly, and each
 * message is dropped once it has been collected.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvelin.adapter.CheckItemAdapter;

import java.lang.ref.WeakReference;

class SetSiteHandler extends Handler {

    /**
     * A raw WeakReference, so the activity is cast back on each use. Holding it weakly lets the
     * activity be collected while messages are still queued.
     */
    WeakReference activityRef;

    SetSiteHandler(ActivitySetSite site) {
        super();
        this.activityRef = new WeakReference(site);
    }

    @Override
    public void handleMessage(Message msg) {
        final ActivitySetSite ui = (ActivitySetSite) this.activityRef.get();
        if (ui == null) return;
        switch (msg.what) {
            case 0: {
                if (ui.progressDialog != null) {
                    ui.progressDialog.cancel();
                }
                // On success, refreshSites reloads the list and newName, set by the add listener,
                // is logged. On false only a toast is shown.
                if ((Boolean) msg.obj) {
                    ui.refreshSites();
                    ui.writeLog( "The new position：" + ui.newName);
                } else {
                    Toast.makeText(ui.getApplication(), "Failed to add", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case 1: {
                if (ui.progressDialog != null) {
                    ui.progressDialog.cancel();
                }
                if ((Boolean) msg.obj) {
                    // The old list is cleared before the reload. A new CheckItemAdapter is then
                    // built over the fresh list and the shared selectedHouses, stored in the
                    // static ActivitySetSite.adapter and set on the list view.
                    if (ui.siteItems != null) {
                        ui.siteItems.clear();
                    }
                    ui.siteItems = ui.siteStore.getRoomList();
                    ActivitySetSite.adapter = new CheckItemAdapter(
                            ui, ui.siteItems, ui.selectedHouses, ActivitySetSite.ROW_HEIGHT);
                    ui.listView.setAdapter(ActivitySetSite.adapter);
                    ui.writeLog(
                            "Position " + ui.selectedSiteName + " change name to:" + ui.newName);
                } else {
                    Toast.makeText(ui.getApplication(), "Modification failed", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case 4: {
                if (ui.progressDialog != null) {
                    ui.progressDialog.cancel();
                }
                // Only a false result gives feedback; a true result just closes the progress
                // dialog.
                if (!(Boolean) msg.obj) {
                    Toast.makeText(ui.getApplication(), "Modification failed,please check the network!", Toast.LENGTH_LONG).show();
                }
            }
            break;
            // Delete result. It stops deleteDialog, not progressDialog.
            case 3: {
                if (ui.deleteDialog != null) {
                    ui.deleteDialog.cancel();
                }
                // Success empties the selection, sets the counter text to "Select 0" and rebuilds
                // the list the same way as case 1. A false result only cancels the delete dialog.
                if ((Boolean) msg.obj) {
                    ui.selectedHouses.clear();
                    ui.selectedCountText.setText("Select 0");
                    if (ui.siteItems != null) {
                        ui.siteItems.clear();
                    }
                    ui.siteItems = ui.siteStore.getRoomList();
                    ActivitySetSite.adapter = new CheckItemAdapter(
                            ui, ui.siteItems, ui.selectedHouses, ActivitySetSite.ROW_HEIGHT);
                    ui.listView.setAdapter(ActivitySetSite.adapter);
                }
            }
            break;
            case 5: {
                // arg1 0: progress text, -1: the delete run failed
                if (msg.arg1 == 0) {
                    // elapsedSeconds is reset to zero each time a new progress text is shown.
                    ui.elapsedSeconds = 0;
                    ui.showProgressDialog(msg.obj.toString());
                } else {
                    // With -1 the delete dialog is cancelled and deleteThread is interrupted if it
                    // is set. Any other nonzero arg1 does nothing.
                    if (msg.arg1 == -1) {
                        if (ui.deleteDialog != null) {
                            ui.deleteDialog.cancel();
                        }
                        if (ui.deleteThread != null) {
                            ui.deleteThread.interrupt();
                        }

                        Toast.makeText(ui.getApplication(), "Modification failed,please check the network!", Toast.LENGTH_LONG).show();
                    }
                }
            }
            break;
        }
    }
}
