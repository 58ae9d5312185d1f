/*
 * Handles a click on a schedule row's toggle by asking the LAN client to store the new open state
 * in SceneSchedule instead of changing the button at once. It finds the row by matching the button
 * among contentLayout's children and keeps it in pendingView. It then puts the button back to its
 * prior state, shows a progress dialog, and sends an update or an insert under a fresh updateId.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.ToggleButton;

import com.torvelin.model.Schedule;

class ScheduleToggleListener implements View.OnClickListener {
    
    final ActivitySetSceneSchedule activity;

	ScheduleToggleListener(ActivitySetSceneSchedule activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
        ToggleButton button = (ToggleButton)v;
        
        // Finds the row that owns the clicked button. If no row matches, pendingView keeps its
        // previous value.
        for(int i=0;i<activity. contentLayout.getChildCount();i++)
        {
            // Every child of contentLayout has to be a ScheduleItemView for this cast to work.
            ScheduleItemView item = (ScheduleItemView)activity.contentLayout.getChildAt(i);
            if(item.getToggleButton() == button)
            {
            	activity.pendingView = item;
                break;
            }
        }
        
        if(activity.pendingView!=null)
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
            activity.showOperationProgress();
            Schedule s = (Schedule) activity.pendingView.getTag();
 
            // The same sequence number serves whichever request is sent below.
            activity.updateId =activity.client.nextSequence();
            // Updates the existing SceneSchedule row for this scene and schedule, or inserts one
            // if none exists.
            if(activity.sceneScheduleDao.exists(activity.sceneId,s.getId())){
                String[]  field ={"IsScheduleOpen"};
                // The button was reverted above, so it shows the old state and the value written
                // is the requested one: if the toggle was off, the click turns it on, the code
                // turns it back off, and 1 is written.
                Object[]  value={ (button.isChecked())?0:1 };
                String  tableName ="SceneSchedule" ;
                String[]  tableKey={"SceneID", "ScheduleID"};
                Object[]  keyValue={ activity.sceneId,  s.getId() };
                activity.client.lanClient.update(activity.updateId, tableName, field, value,tableKey, keyValue);
            }
            else
            {   
                String []field ={"SceneID", "ScheduleID", "IsScheduleOpen" };
                // Uses the same encoding as the update: the reverted state decides, so the
                // requested state is written.
                Object []value={ activity.sceneId,  s.getId(), (button.isChecked()) ?0:1};
                String  tableName="SceneSchedule" ;
                activity.client.lanClient.insert(activity.updateId,tableName ,field, value);
            }
        } 
    }
}
