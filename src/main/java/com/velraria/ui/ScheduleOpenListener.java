/*
 * Opens the schedule detail screen for the clicked row, passes the row's Schedule id as the extra
 * scheduleID and starts the screen for a result with request code 0.
 */
package com.velraria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvelin.model.Schedule;

class ScheduleOpenListener implements View.OnClickListener {
    final ActivitySetSceneSchedule activity;

	ScheduleOpenListener(ActivitySetSceneSchedule activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View arg0) {
        // The clicked view has to be a ScheduleItemView whose tag holds its Schedule; a row with
        // no tag is ignored.
        ScheduleItemView item = (ScheduleItemView)arg0;
        Schedule s = (Schedule) item.getTag();
        if(s!=null){
            Intent newIntent = new Intent();
            newIntent.setClass(activity, ActivitySetDeviceScheduleDetail.class);
            Bundle infoBundle = new Bundle();
            infoBundle.putInt("scheduleID", s.getId());
            newIntent.putExtras(infoBundle);
            activity.startActivityForResult(newIntent, 0);
        } 
    }
}
