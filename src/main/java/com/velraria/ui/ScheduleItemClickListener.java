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

		if (!vh.isChecked()) {
			vh.setChecked(true);

			// The id check keeps a schedule from being listed twice.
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
			vh.titleText.setTextColor(Color.WHITE);
			vh.timeText.setTextColor(Color.WHITE);
			vh.detailText.setTextColor(Color.WHITE);
			// With three selected this shows "Select3".
			activity.countText.setText("Select" + activity.selectedSchedules.size());
		} else {
			vh.setChecked(false);

			// Removes the list's own instance found by id, since the row may hold a different
			// object.
			Schedule remSchedule = null;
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
			vh.titleText.setTextColor(Color.rgb(88, 93, 111));
			vh.timeText.setTextColor(Color.rgb(88, 93, 111));
			vh.detailText.setTextColor(Color.rgb(88, 93, 111));
			activity.countText.setText("Select" + activity.selectedSchedules.size());
		}
	}
}
