/*
 * Lists the schedules of one device within a scene, using the deviceID and sceneID extras.
 * onCreate loads the schedules by device and the toggle states by scene, then builds one
 * ScheduleItemView per schedule. A ListView backed by ScheduleAdapter shares scheduleList and
 * selectedItems for multi-select edit mode, which exitEditMode leaves by rebuilding the rows.
 * Protocol callbacks match updateId and deleteId and post messages 1 and 2 to
 * SceneScheduleHandler. Back leaves edit mode first; otherwise it clears the response listener and
 * finishes with result 0.
 */
package com.velraria.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import smarthome.linxee.com.R;
import com.torvelin.adapter.ScheduleAdapter;
import com.torvelin.appliance.ScheduleDao;
import com.torvelin.appliance.SceneScheduleDao;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.util.Logger;
import com.torvelin.model.LogLevel;
import com.torvelin.model.Schedule;
import com.torvelin.model.ToggleState;

public class ActivitySetSceneSchedule extends TrackedActivity implements ResponseListener {
	private static String TAG = "ActivitySetSceneSchedule";
	private RelativeLayout titleLayout;
	private RelativeLayout leftLayout;
	private RelativeLayout rightLayout;
	private RelativeLayout deleteLayout;
	private LinearLayout addThemeLayout;
	private ScrollView scrollLayout;
	LinearLayout contentLayout;
	TextView numsText;
	/**
	 * Each initViews or refreshList overwrites it.
	 */
	public ScheduleAdapter adapter;
	ListView selectList;
	private boolean editMode = false;
	/**
	 * Shared by reference with each ScheduleAdapter; onDeleteResult compares deleteIndex with its
	 * last index.
	 */
	List selectedItems= null;
	List scheduleList = null;
	private List toggleStates= null;
	int deviceId=-1,sceneId=-1;
	ScheduleDao scheduleDao= null;
	SceneScheduleDao sceneScheduleDao= null;
	ScheduleItemView pendingView= null;
	private App app = null;
	ClientCore client = null;
	private final int statusIdle= 0;
	private final int statusBusy= 1;
	private final int statusNone= 0;
	/**
	 * Both insert and update replies are compared with this id, so either kind of reply with this
	 * id posts message 1.
	 */
	long updateId= -1;
	long deleteId= -1;
	int deleteIndex= -1;
	/**
	 * Set by any delete reply whose id matches deleteId, even when it is not the final one.
	 */
	boolean deleteDone= false;
	Thread worker=null;
	ProgressDialog operationDialog=null,progressDialog=null;
	int progressCount=0;
	SceneScheduleHandler handler= new SceneScheduleHandler(this);
	
	private void initViews() 
	{
		this.deleteLayout = (RelativeLayout) findViewById(R.id.id_lay_delete);
		this.scrollLayout = (ScrollView) findViewById(R.id.id_lay_normal);
		this.titleLayout = (RelativeLayout) findViewById(R.id.id_lay_head_title);
		this.leftLayout = (RelativeLayout) findViewById(R.id.id_lay_head_left);
		this.rightLayout = (RelativeLayout) findViewById(R.id.id_lay_head_right);
		this.contentLayout = (LinearLayout) findViewById(R.id.id_lay_content);
		this.numsText = (TextView) findViewById(R.id.id_text_nums);
        this.adapter= new ScheduleAdapter(this,this.scheduleList,this.selectedItems);
		this.selectList = (ListView) findViewById(R.id.id_listview_select);
		this.selectList.setAdapter(this.adapter);
		this.selectList.setDivider(null);
		this.selectList.setOnItemClickListener(new SceneScheduleItemClickListener(this));
		this.deleteLayout.setOnClickListener(new DeleteScheduleListener(this));
		this.titleLayout.setOnClickListener(new ScheduleBackListener(this));
		this.addThemeLayout = (LinearLayout) findViewById(R.id.id_lay_addtheme);
		this.addThemeLayout.setVisibility(View.GONE);
		this.addThemeLayout.setOnClickListener(new ScheduleAddClickListener(this));
	}
	
	/**
	 * The toggle starts unchecked and then takes the value of the first ToggleState with the same
	 * schedule id, so a schedule without a stored state shows off. The tag holds the Schedule,
	 * which onActivityResult uses to find the row again.
	 */
	private void addScheduleView(Schedule schedule)
	{
		ScheduleItemView itemView= new  ScheduleItemView(this,null);
		bindScheduleView(schedule, itemView);
	    itemView.setToggleButtonCheck(false);
	    for (Object item:this.toggleStates)
	    {
	    	ToggleState toggleState= (ToggleState)item;
	    	if (toggleState.getScheduleId() == schedule.getId())
	    	{
	    		itemView.setToggleButtonCheck(toggleState.isEnabled());
	    		break;
	    	}
	    }
	    itemView.getToggleButton().setOnClickListener(new ScheduleToggleListener(this));
	    itemView.setId(schedule.getId());
	    itemView.setTag(schedule);
	    itemView.setOnLongClickListener(new SceneScheduleLongClickListener(this));
	    itemView.setOnClickListener(new ScheduleOpenListener(this));
	    this.contentLayout.addView(itemView);
	}
		
	/**
	 * Hours and minutes are not zero-padded, so 7:05 shows as "Open7:5". Days are listed Monday to
	 * Sunday, for example Monday and Friday give "Repeat Monday Friday ", and a schedule with no
	 * days gives "No Repeat ".
	 */
	private void bindScheduleView(Schedule schedule,ScheduleItemView itemView)
	{
		Date time= schedule.getOpenTime();
		itemView.setTextViewOnTime("Open"+time.getHours()+":"+time.getMinutes());
		time= schedule.getCloseTime();
		itemView.setTextViewOffTime("Close"+time.getHours()+":"+time.getMinutes());
		Boolean flag= false;
		String week= "";
		if (schedule.isMonday())
		{
			flag= true;
			week+= "Monday ";
		}
		if (schedule.isTuesday())
		{
			flag= true;
			week +="Tuesday ";
		}
		if (schedule.isWednesday())
		{
			flag= true;
			week +="Wednesday ";
		}
		if (schedule.isThursday())
		{
			flag= true;
			week +="Thursday ";
		}
		if (schedule.isFriday())
		{
			flag= true;
			week +="Friday ";
		}
		if (schedule.isSaturday())
		{
			flag= true;
			week +="Saturday ";
		}
		if (schedule.isSunday())
		{
			flag= true;
			week +="Sunday";
		}
		if (flag)
			week="Repeat "+week;
		else
			week="No Repeat "+week;
		itemView.setTextViewScheduleWeek(week);	
	}
	
	/**
	 * If a dialog is already showing, only its message changes and no new timeout thread starts;
	 * otherwise the counter resets and a ScheduleDeleteTimeoutTask thread begins.
	 */
	final void showProgress(String message)
	{
		if ((this.progressDialog != null) && this.progressDialog.isShowing())
			this.progressDialog.setMessage(message);
		else
		{
			this.progressCount= 0;
			this.progressDialog= ProgressDialog.show(this, "", message, true);
			this.progressDialog.setCancelable(false);
			if (this.progressDialog.isShowing())
			{
				Thread thread= new Thread(new ScheduleDeleteTimeoutTask(this));
				thread.start();
			}
		}
	}
	
	/**
	 * Reloads the schedules, replaces the adapter and rebuilds every row. toggleStates is not
	 * reloaded here, so the toggles still reflect the states read in onCreate.
	 */
	private void refreshList()
	{
		this.numsText.setText("Select "+0);
		//schedules
		if (this.scheduleList != null)
			this.scheduleList.clear();
		this.scheduleList= this.scheduleDao.loadSchedules(this.deviceId);
		this.adapter= new ScheduleAdapter(this, this.scheduleList, this.selectedItems);
		this.selectList.setAdapter(this.adapter);
		this.contentLayout.removeAllViews();
		if (this.scheduleList != null)
		{
			for (Object item:this.scheduleList)
			{
				Schedule schedule= (Schedule) item;
				this.addScheduleView(schedule);
			}
		}
	}

	/**
	 * The list is rebuilt before the normal scroll view is shown again, and the selection is
	 * cleared afterwards.
	 */
	private void exitEditMode()
	{
		this.refreshList();
		this.editMode = false;
		this.titleLayout.setVisibility(View.VISIBLE);
		this.leftLayout.setVisibility(View.GONE);
		this.rightLayout.setVisibility(View.GONE);
		this.scrollLayout.setVisibility(View.VISIBLE);
		this.selectList.setVisibility(View.GONE);
		selectedItems.clear();
	}
	
	/**
	 * Returns early while the dialog is showing, so only one ScheduleTimeoutTask runs per open
	 * dialog.
	 */
	final void showOperationProgress()
	{
		if ((this.operationDialog != null) && this.operationDialog.isShowing())
			return;
		this.progressCount= 0;
		this.operationDialog= ProgressDialog.show(this, "", "Operating，please wait...", true);
		this.operationDialog.setCancelable(false);
		if (this.operationDialog.isShowing())
		{
			Thread thread= new Thread(new ScheduleTimeoutTask(this));
			thread.start();
		}
	}
	
	@Override
	public void onInsertResult(Object sender, long id, boolean result, String reason)
	{
		Logger.log(LogLevel.INFO, TAG, "OnRspDelete", "--"+String.format("更新日程： id = %d, result = %s, reason = %s",id,result,reason));
		if (id == this.updateId)
		{
			this.handler.obtainMessage(1,result).sendToTarget();
		}
	}
    
	@Override
	public void onUpdateResult(Object sender, long id, boolean result, String reason)
	{
		Logger.log(LogLevel.INFO, TAG, "OnRspDelete", "--"+String.format("更新日程： id = %d, result = %s, reason = %s",id,result,reason));
		if (id == this.updateId)
		{
			this.handler.obtainMessage(1,result).sendToTarget();
		}
	}

	/**
	 * Message 2 is posted only when deleteIndex is the last selected index; with 4 selected items,
	 * that is index 3.
	 */
	@Override
	public void onDeleteResult(Object sender, long id, boolean result, String reason) {
		Logger.log(LogLevel.INFO, TAG, "OnRspDelete", "--"+String.format("删除日程： id = %d, result = %s, reason = %s",id,result,reason));
		if (id == this.deleteId)
		{
			this.deleteDone= true;
			if ((this.selectedItems.size() - 1) == this.deleteIndex)
				this.handler.obtainMessage(2,true).sendToTarget();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			if (resultCode == 0)
			{
				int id= data.getExtras().getInt("scheduleID");
				Schedule schedule = this.scheduleDao.findSchedule(id);
				for (int index=0; index < this.scheduleList.size(); index++)
				{
					if (((Schedule)this.scheduleList.get(index)).getId() == id)
					{
						this.scheduleList.set(index, schedule);
						break;
					}
				}
				//更新UI视图
				this.selectedItems.clear();
				// Rows are matched by the id of the Schedule stored in each row's tag.
				for (int i = 0; i < this.contentLayout.getChildCount(); i++)
				{
				    ScheduleItemView itemView = (ScheduleItemView)this.contentLayout.getChildAt(i);
				    Schedule shownSchedule = (Schedule)itemView.getTag();
				    if (shownSchedule.getId() == id)
				    {
				    	this.bindScheduleView(schedule, itemView);
				    	itemView.setTag(schedule);
				    	break;
				    }
				}
			}
			break;
		case 1:
			refreshList();
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.l_activity_set_device_schedule);
		Bundle bundle=  this.getIntent().getExtras();
		this.deviceId= bundle.getInt("deviceID");
		this.sceneId= bundle.getInt("sceneID");
		
		app = (App)this.getApplication();
		this.client= this.app.getClient();
		if (this.client != null)
			this.client.lanClient.setResponseListener(this);
		
		this.scheduleDao= new ScheduleDao(this);
		this.scheduleList= this.scheduleDao.loadSchedules(this.deviceId);
		this.selectedItems= new ArrayList();
		this.sceneScheduleDao= new SceneScheduleDao(this);
		this.toggleStates= this.sceneScheduleDao.getStates(this.sceneId);
		
		initViews();
		this.contentLayout.removeAllViews();
		if (this.scheduleList != null)
			for (Object item : this.scheduleList)
			{
				Schedule schedule = (Schedule)item;
				this.addScheduleView(schedule);
			}
	}

	@Override
	protected void onDestroy() {
		if (this.scheduleList != null)
			this.scheduleList.clear();
		if (this.selectedItems != null)
			this.selectedItems.clear();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handle = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (this.editMode)
				this.exitEditMode();
			else
			{
				if (this.client != null)
					this.client.lanClient.setResponseListener((ResponseListener) null);
				this.setResult(0, this.getIntent());
				this.finish();
			}
			break;
		default:
			handle = super.onKeyDown(keyCode, event);
		}
		return handle;
	}

	@Override
	protected void onResume()
	{
		if (this.client != null)
			this.client.lanClient.setResponseListener(this);
		super.onResume();
	}
}
