/*
 * Finishes a learn attempt. The progress is dismissed for any message, but only message 0 updates
 * the command list and shows a toast.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Receives the learn result of ActivityTv as message 0 with a Boolean object: closes the progress
 * and, on success, keeps the learned command and takes its slot off the free list.
 */
class LearnResultHandler extends Handler {
	final ActivityTv activity;

	LearnResultHandler(ActivityTv activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.learnProgress != null) {
			activity.learnProgress.dismiss();
		}
		if (msg.what == 0) {
			// Success needs both a true result and a set learnedCommand; a true result with no
			// command still shows the failure toast.
			if ((Boolean) msg.obj && activity.learnedCommand != null) {
				activity.commands.add(activity.learnedCommand);
				// Integer.valueOf makes remove drop the slot value, not the element at that
				// position, so slot 5 removes the entry 5.
				activity.freeIndexes.remove(Integer.valueOf(activity.learnedCommand.getIndex()));
				Toast.makeText(activity, "Learning success", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "Learning failed", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
