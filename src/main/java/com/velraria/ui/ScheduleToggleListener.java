package com.velraria.ui;

import android.view.View;
import android.widget.ToggleButton;

import com.torvelin.model.Schedule;

class ScheduleToggleListener implements View.OnClickListener {
    
    final ActivitySetSceneSchedule schedule;

	ScheduleToggleListener(ActivitySetSceneSchedule activitysetscenescheduledetail) {
		this.schedule = activitysetscenescheduledetail;
	}

    @Override
    public void onClick(View v) {
        ToggleButton button = (ToggleButton)v;
        
        // Finds the row that owns the clicked button. If no row matches, pendingView keeps its
        // previous value.
        for(int i=0;i<schedule. contentLayout.getChildCount();i++)
        {
            ScheduleItemView item = (ScheduleItemView)schedule.contentLayout.getChildAt(i);
            if(item.getToggleButton() == button)
            {
            	schedule.pendingView = item;
                break;
            }
        }
        
        if(schedule.pendingView!=null)
        {   
        	// 先恢复按钮状态，等待服务器返回结果后再切换
        	if(button.isChecked())
            {
            	// SceneScheduleHandler flips pendingView's toggle only when it handles a success
            	// reply.
            	button.setChecked(false);
            }
            else
            {
            	button.setChecked(true);
            }
            schedule.showOperationProgress();
            Schedule s = (Schedule) schedule.pendingView.getTag();
 
            // One request id serves either the update or the insert below.
            schedule.updateId =schedule.client.nextSequence();
            // Updates the SceneSchedule row for this scene and schedule pair, or inserts one if
            // the pair is not stored yet.
            if(schedule.stateDao.exists(schedule.sceneId,s.getId())){
                String[]  field ={"IsScheduleOpen"};
                // The button was just reverted, so the value is the state the click asked for:
                // previously checked sends 0, unchecked sends 1.
                Object[]  value={ (button.isChecked())?0:1 };
                String  tableName ="SceneSchedule" ;
                String[]  tableKey={"SceneID", "ScheduleID"};
                Object[]  keyValue={ schedule.sceneId,  s.getId() };
                schedule.client.lanClient.update(schedule.updateId, tableName, field, value,tableKey, keyValue);
            }
            else
            {   
                String []field ={"SceneID", "ScheduleID", "IsScheduleOpen" };
                Object []value={ schedule.sceneId,  s.getId(), (button.isChecked()) ?0:1};
                String  tableName="SceneSchedule" ;
                schedule.client.lanClient.insert(schedule.updateId,tableName ,field, value);
            }
        } 
    }
}
