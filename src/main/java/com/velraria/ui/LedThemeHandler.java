/*
 * Applies results from background work to the LED theme screen, on the thread whose looper the
 * handler was created on. Message 1 reports a theme switch: on success the radio marks move to
 * selectedItem, its theme becomes currentThemeId and the list adapter is rebuilt. Message 2 ends a
 * deletion and reloads the themes from themeDao. Message 3 is the switch timeout. Message 4 either
 * shows delete progress (arg1 0) or handles the delete timeout (arg1 -1). The activity is held
 * weakly, so messages arriving after it is collected are dropped.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvelin.adapter.LedThemeAdapter;
import com.torvelin.model.LedTheme;

import java.lang.ref.WeakReference;

class LedThemeHandler extends Handler {
    WeakReference activityRef;

    LedThemeHandler(ActivitySetLedTheme activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ActivitySetLedTheme activity = (ActivitySetLedTheme) activityRef.get();
        if (activity == null) return;

        switch (msg.what) {
            case 1: {

                if (activity.modifyDialog != null) {
                    activity.modifyDialog.cancel();
                }
                // msg.obj must be a Boolean here; unboxing null or another type throws.
                boolean isSuccess = (Boolean) msg.obj;
                if (isSuccess) {

                    //对图标，文字，选中标志进行更新
                    for (int i = 0; i < activity.themeItemLayout.getChildCount(); i++) {
                        // Every child of themeItemLayout is cast to ThemeRadioItem. All of them
                        // are unchecked first, so only selectedItem ends up checked.
                        ThemeRadioItem ritem = (ThemeRadioItem) activity.themeItemLayout
                                .getChildAt(i);
                        if (ritem.getRadioButtonCheck()) {
                            ritem.setRadioButtonCheck(false);
                        }
                    }

                    if (activity.selectedItem != null) {
                        activity.selectedItem.setRadioButtonCheck(true);
                        LedTheme ledTheme = (LedTheme) activity.selectedItem
                                .getTag();

                        if (ledTheme != null) {
                            activity.currentThemeId = ledTheme.getId();

                            // currentThemeId is handed to the adapter constructor, so the list
                            // gets a new adapter, stored in the static themeAdapter field.
                            ActivitySetLedTheme.themeAdapter = new LedThemeAdapter(
                                    activity,
                                    activity.themes,
                                    activity.selectedThemes,
                                    activity.currentThemeId,
                                    ActivitySetLedTheme.ROW_HEIGHT);

                            activity.themeListView
                                    .setAdapter(ActivitySetLedTheme.themeAdapter);
                        }
                    }

                } else {
                    Toast.makeText(activity.getApplication(),
                            "Modification failed", 1).show();
                }

                break;
            }
            case 2: {
                if (activity.deleteDialog != null) {
                    activity.deleteDialog.cancel();
                }
                boolean isSuccess = (Boolean) msg.obj;
                if (isSuccess) {
                    // The selection is emptied before the reload, so the new adapter receives an
                    // empty selection list alongside the fresh themes.
                    activity.selectedThemes.clear();
                    activity.selectedCountText.setText("Nothing selected");
                    if (activity.themes != null) {
                        activity.themes.clear();
                    }
                    activity.themes = activity.themeDao
                            .getThemes();

                    ActivitySetLedTheme.themeAdapter = new LedThemeAdapter(
                            activity, activity.themes,
                            activity.selectedThemes,
                            activity.currentThemeId,
                            ActivitySetLedTheme.ROW_HEIGHT);
                    activity.themeListView
                            .setAdapter(ActivitySetLedTheme.themeAdapter);
                }
                break;
            }
            case 4: {
                if (msg.arg1 == 0) {
                    // Resetting the counter restarts DeleteTimeoutRunnable's count on each
                    // progress message, so the timeout covers one step rather than the whole
                    // batch.
                    activity.timeoutCount = 0;
                    activity.showDeleteDialog(msg.obj.toString());
                } else if (msg.arg1 == -1) {
                    if (activity.deleteDialog != null) {
                        activity.deleteDialog.cancel();
                    }

                    if (activity.deleteThread != null) {
                        // The interrupt breaks DeleteThemesTask out of its sleep with
                        // InterruptedException, which ends its loop.
                        activity.deleteThread.interrupt();
                    }
                    Toast.makeText(activity.getApplication(),
                            "Modification failed,please check the network!", 1)
                            .show();
                }
                break;
            }
            //请求设备超时
            case 3: {
                if (activity.modifyDialog != null) {
                    activity.modifyDialog.cancel();
                }

                // A true result only closes the dialog. False, as posted by ModifyTimeoutRunnable,
                // also shows the network toast.
                if (!(Boolean) msg.obj) {
                    Toast.makeText(
                            activity.getApplication(),
                            "Modification failed,please check the network!", 1)
                            .show();

                }
                break;
            }
            default:
                break;
        }
    }
}
