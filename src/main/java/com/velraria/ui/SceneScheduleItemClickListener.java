/*
 * Toggles a schedule row between selected and unselected on each tap. The holder's flag, the
 * activity's selectedItems list, the row background, the three text colours and the count label
 * all change together. The row's tag must be a ScheduleViewHolder.
 */
package com.velraria.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.torvelin.adapter.ScheduleViewHolder;
import com.torvelin.model.Schedule;

import java.util.List;

import smarthome.linxee.com.R;

/**
 * 列表项目点击事件
 * 
 */
class SceneScheduleItemClickListener implements AdapterView.OnItemClickListener {
    final ActivitySetSceneSchedule activity;

	SceneScheduleItemClickListener(ActivitySetSceneSchedule activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int i, long l) {
		// Selection state lives on the row's holder tag, and selectedSchedules is kept in step
		// with it.
		ScheduleViewHolder tag = (ScheduleViewHolder) view.getTag();
		if (!tag.isSelected()) {
			tag.setSelected(true);
			// Matching by id, not by object, keeps any schedule from being added twice.
			Boolean exist = false;
			// The unchecked cast assumes selectedItems holds only Schedule objects; any other
			// element fails inside the loop.
			for (Schedule s : (List<Schedule>) activity.selectedItems) {
				if (s.getId() == tag.getSchedule().getId()) {
					exist = true;
					break;
				}
			}
			if (!exist) {
				activity.selectedItems.add(tag.getSchedule());
			}
			view.setBackgroundResource(R.drawable.i_bg_item_check);
			tag.onTimeView.setTextColor(Color.WHITE);
			tag.offTimeView.setTextColor(Color.WHITE);
			tag.repeatView.setTextColor(Color.WHITE);
			// The label is "Select" followed directly by the count, so three chosen rows show
			// "Select3".
			activity. numsText.setText("Select" + activity.selectedItems.size());
		} else {
			tag.setSelected(false);
			for (Schedule s : (List<Schedule>) activity.selectedItems) {
				if (s.getId() == tag.getSchedule().getId()) {
					// Breaking right after remove stops the for-each before it iterates over the
					// changed list.
					activity.selectedItems.remove(s);
					break;
				}
			}
			view.setBackgroundResource(R.drawable.i_bg_item_normal);
			// rgb(88, 93, 111) is the unselected text colour restored on deselection, the same one
			// SceneSelectClickListener uses for scene names.
			tag.onTimeView.setTextColor(Color.rgb(88, 93, 111));
			tag.offTimeView.setTextColor(Color.rgb(88, 93, 111));
			tag.repeatView.setTextColor(Color.rgb(88, 93, 111));
			activity. numsText.setText("Select" + activity.selectedItems.size());
		}

	}

}
