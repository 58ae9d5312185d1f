/*
 * Handles a schedule's on/off button. It finds the row whose button was pressed and remembers it
 * in lastItemView, reverts the button, shows progress and sends a Schedule update of
 * IsScheduleOpen keyed by the schedule's ID. ScheduleHandler's what 1 flips the state only once
 * the reply reports success.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.ToggleButton;

import com.torvelin.model.Schedule;

class ScheduleToggleClickListener implements View.OnClickListener {
	final ActivitySetDeviceSchedule activity;

	ScheduleToggleClickListener(ActivitySetDeviceSchedule activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ToggleButton toggleButton = (ToggleButton) v;
		for (int i = 0; i < activity.scheduleContainer.getChildCount(); i++) {
			ScheduleItemView vh = (ScheduleItemView) activity.scheduleContainer.getChildAt(i);
			if (vh.getToggleButton() == toggleButton) {
				activity.lastItemView = vh;
				break;
			}
		}
		if (activity.lastItemView != null) {
			// restore the previous state until the server confirms the change
			if (toggleButton.isChecked()) {
				toggleButton.setChecked(false);
			} else {
				toggleButton.setChecked(true);
			}

			activity.showDeleteProgress();
			Schedule schedule = (Schedule) activity.lastItemView.getTag();

			activity.pendingEditId = activity.service.nextSequence();
			String[] keys = { "IsScheduleOpen" };
			// After the revert, the button shows the old state, so the value sent is its opposite.
			// For example, pressing an off switch checks it, the revert unchecks it again, and 1
			// is sent.
			Object[] values = { toggleButton.isChecked() ? 0 : 1 };

			String[] conKeys = { "ID" };
			Object[] conValues = { schedule.getId() };
			activity.service.lanClient.update(activity.pendingEditId, "Schedule", keys, values, conKeys, conValues);
		}
	}
}
