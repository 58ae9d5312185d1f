/*
 * Runs on the thread it was created on. The progress dialog is closed for every message, not only
 * for what 0.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Receives the learn result of ActivityCondition as message 0 with a Boolean object: closes the
 * progress and, on success, keeps the learned command and takes its slot off the free list.
 */
class ConditionLearnHandler extends Handler {
	final ActivityCondition activity;

	ConditionLearnHandler(ActivityCondition activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		if (msg.what == 0) {
			// A true result with no learnedCommand still counts as a failure; a null obj would
			// throw when unboxed.
			if ((Boolean) msg.obj && activity.learnedCommand != null) {
				activity.applianceCommands.add(activity.learnedCommand);
				// Integer.valueOf makes this remove(Object), so the slot number itself leaves the
				// list, not the element at that position.
				activity.freeCommandIds.remove(Integer.valueOf(activity.learnedCommand.getIndex()));
				Toast.makeText(activity, "Learning success", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "Learning failed", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
