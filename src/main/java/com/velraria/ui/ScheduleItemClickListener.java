/*
 * Toggles a row in or out of the delete selection. The row's ScheduleViewHolder tracks the
 * selected flag, while selectedSchedules is matched by schedule id rather than by object. The
 * background and three text colours switch between the checked and normal look, and countText
 * shows "Select" followed by the new size.
 */
package com.velraria.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.torvelin.adapter.ScheduleViewHolder;
import com.torvelin.model.Schedule;

import java.util.List;

import smarthome.linxee.com.R;

class ScheduleItemClickListener implements AdapterView.OnItemClickListener {
	final ActivitySetDeviceSchedule activity;

	ScheduleItemClickListener(ActivitySetDeviceSchedule activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
		ScheduleViewHolder vh = (ScheduleViewHolder) v.getTag();

		if (!vh.isSelected()) {
			vh.setSelected(true);

			// The scan by id keeps a schedule with the same id from being added twice.
			Boolean existed = false;
			for (Schedule s : (List<Schedule>) activity.selectedSchedules) {
				if (s.getId() == vh.getSchedule().getId()) {
					existed = true;
					break;
				}
			}
			if (!existed) {
				activity.selectedSchedules.add(vh.getSchedule());
			}
			v.setBackgroundResource(R.drawable.i_bg_item_check);
			vh.onTimeView.setTextColor(Color.WHITE);
			vh.offTimeView.setTextColor(Color.WHITE);
			vh.repeatView.setTextColor(Color.WHITE);
			activity.countText.setText("Select" + activity.selectedSchedules.size());
		} else {
			vh.setSelected(false);

			Schedule remSchedule = null;
			// The stored instance is found by id and removed, since the holder's Schedule may be a
			// different object; if no entry has this id, the list is left as it is.
			for (Schedule s : (List<Schedule>) activity.selectedSchedules) {
				if (s.getId() == vh.getSchedule().getId()) {
					remSchedule = s;
					break;
				}
			}
			if (remSchedule != null) {
				activity.selectedSchedules.remove(remSchedule);
			}
			v.setBackgroundResource(R.drawable.i_bg_item_normal);
			vh.onTimeView.setTextColor(Color.rgb(88, 93, 111));
			vh.offTimeView.setTextColor(Color.rgb(88, 93, 111));
			vh.repeatView.setTextColor(Color.rgb(88, 93, 111));
			activity.countText.setText("Select" + activity.selectedSchedules.size());
		}
	}
}
