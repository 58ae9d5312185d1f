/*
 * Creates a new scene and lists the devices assigned to it. onCreate builds the DAOs and registers
 * the activity as the LAN client's response listener. refreshScene then shows either the stored
 * scene or a placeholder, keeping the icon and add-device rows disabled until a scene exists. The
 * name, rename and device-picker dialogs are built in onCreateDialog and get their button
 * listeners in onPrepareDialog. Protocol callbacks compare each response id with insertId,
 * updateId, addId or deleteId and post numbered messages to SceneHandler, reading state such as
 * pendingName, addIndex and selectedDevices that other code sets.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import smarthome.linxee.com.R;
import com.torvelin.appliance.DeviceDao;
import com.torvelin.appliance.RoomDao;
import com.torvelin.appliance.SceneDeviceDao;
import com.torvelin.appliance.ScheduleDao;
import com.torvelin.appliance.SceneDao;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.util.Logger;
import com.torvelin.model.House;
import com.torvelin.model.LogLevel;
import com.torvelin.model.Device2;
import com.torvelin.model.Scene;
import com.torvelin.model.SceneDevice;

public class ActivitySetSceneModelNewAdd extends TrackedActivity implements View.OnClickListener, ResponseListener {
	private NameDialog nameDialog;
	private NameDialog renameDialog;
	DevicePickerDialog devicePickerDialog;
	TextView titleText,nameText;
	private RelativeLayout headLayout;
	private RelativeLayout nameLayout;
	private RelativeLayout iconLayout;
	private RelativeLayout addDeviceLayout;
	private LinearLayout contentLayout;
	String originalName,extraText;
	SceneDao sceneDao = null;
	private SceneDeviceDao sceneDeviceDao = null;
	private DeviceDao deviceDao = null;
	private ScheduleDao scheduleDao = null;
	private RoomDao roomDao = null;
	Scene scene = null;
	List sceneItems = null;
	App app = null;
	ClientCore client = null;
	/**
	 * Ids of outstanding protocol requests, starting at -1; the callbacks compare incoming ids
	 * against insertId, updateId, addId and deleteId and ignore any response that matches none.
	 */
	long insertId= -1, updateId=-1,removeId=-1,deleteId=-1,addId= -1;
	/**
	 * Position in selectedDevices of the device whose add request is outstanding; onInsertResult
	 * compares it with the last index to detect the final reply.
	 */
	int addIndex= -1;
	boolean responded = false;
	Thread worker= null;
	List selectedDevices = new ArrayList();
	ProgressDialog saveDialog= null,applyDialog=null;
	/**
	 * Reset to 0 each time showSaveProgress or showSyncProgress opens a dialog.
	 */
	int progressCount=0;
	SceneHandler handler= new SceneHandler(this);
	/**
	 * Name sent with the scene insert; on a successful reply onInsertResult looks the scene up by
	 * this name and then clears it.
	 */
	String pendingName;
	private static String TAG = "ActivitySetSceneModelNewAdd";
	
	private void initViews() {
		this.titleText = (TextView) findViewById(R.id.id_text_title);
		this.nameText = (TextView) findViewById(R.id.id_text_name);
		this.headLayout = (RelativeLayout) findViewById(R.id.id_layout_head);
		this.headLayout.setOnClickListener(this);
		this.nameLayout = (RelativeLayout) findViewById(R.id.id_layout_name);
		this.nameLayout.setOnClickListener(this);
		this.iconLayout = (RelativeLayout) findViewById(R.id.id_layout_icon);
		this.iconLayout.setOnClickListener(this);
		this.addDeviceLayout = (RelativeLayout) findViewById(R.id.id_lay_adddevice);
		this.addDeviceLayout.setOnClickListener(this);
		this.contentLayout = (LinearLayout) findViewById(R.id.id_lay_content);
	}

	/**
	 * The label is the room name followed directly by the device name, with no separator, so room
	 * "Kitchen" and device "Lamp" give "KitchenLamp". The device name alone is used when the room
	 * is missing, and no label is set when the device is not found. Any state other than 0 reads
	 * "Open", and the tag holds the SceneDevice for the click listener.
	 */
	private void addSceneItemView(SceneDevice sceneItem)
	{
		SceneItemView itemView= new SceneItemView(this,null);
		Device2 device= this.deviceDao.getDevice(sceneItem.getDeviceId());
		if (device != null)
		{
			House room = this.roomDao.getHouse(device.getRoomId());
			String roomName= null;
			if (room != null)
				roomName= room.getName();
			if (roomName != null)
				itemView.setName(roomName+device.getName());
			else
				itemView.setName(device.getName());
		}
		itemView.setDetail((sceneItem.getState() == 0) ? "Close" : "Open");
		itemView.setId(sceneItem.getId());
		itemView.setTag(sceneItem);
		itemView.setOnClickListener(new NewSceneDeviceOpenListener(this));
		this.contentLayout.addView(itemView);
	}
	
	/**
	 * Appends a row to the "Log" table through a LAN insert with a fresh sequence number; Module,
	 * Room and Status are empty. A logged-in user and a non-null client are required, and the
	 * sequence number is not stored.
	 */
	final void writeLog(String result)
	{
		SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate= new Date();
		String loginName= this.app.getLoginUser().getName();
		String loginClient= this.app.getPlatform();
		
		String[] columns= new String[] {"Time","Content","Module","UserName","Client","Room", "Status"};
		Object[] values= new Object[] {dateFormat.format(curDate), result,"",loginName,loginClient,"", ""};
		this.client.lanClient.insert(this.client.nextSequence(), "Log", columns, values);
	}
	
	/**
	 * Rows are appended without clearing contentLayout first. Without a scene, the placeholder
	 * text is shown and devices cannot be added until the scene has been created.
	 */
	final void refreshScene()
	{
		if (this.scene != null)
		{
			titleText.setText("< "+scene.getName());
			nameText.setText(scene.getName());
			sceneItems = sceneDeviceDao.getSceneDevices(scene.getId());
			if (sceneItems != null)
				for (Object item:sceneItems)
				{
					SceneDevice sceneItem= (SceneDevice)item;
					addSceneItemView(sceneItem);
				}
			iconLayout.setEnabled(true);
			addDeviceLayout.setEnabled(true);
		}
		else
		{
			titleText.setText("< The new scene mode");
			nameText.setText("The new scene mode");          //初始情景模式名称
			iconLayout.setEnabled(false);
			addDeviceLayout.setEnabled(false);
		}
	}
	
	/**
	 * Clearing the listener before finishing stops later responses from reaching this finished
	 * activity.
	 */
	private void exitPage()
	{
		if (this.client != null)
			this.client.lanClient.setResponseListener((ResponseListener) null);
		this.finish();
	}

	final void runWorker()
	{
		worker = new Thread(new NewSceneSyncTask(this));
		worker.start();
	}
	
	/**
	 * The early return stops repeated calls from starting extra timeout threads. showSyncProgress
	 * follows the same pattern, using applyDialog and NewAddTimeoutTask.
	 */
	final void showSaveProgress()
	{
		if ((saveDialog != null) && saveDialog.isShowing())
			return;
		this.progressCount = 0;
		this.saveDialog = ProgressDialog.show(this, "", "Modifying,please wait...", true);
		this.saveDialog.setCancelable(false);
		if (this.saveDialog.isShowing())
		{
			Thread thread = new Thread(new SceneTimeoutTask(this));
			thread.start();
		}
	}
	
	final void showSyncProgress()
	{
		if ((applyDialog != null) && applyDialog.isShowing())
			return;
		this.progressCount = 0;
		this.applyDialog = ProgressDialog.show(this, "", "Modifying,please wait...", true);
		this.applyDialog.setCancelable(false);
		if (this.applyDialog.isShowing())
		{
			Thread thread = new Thread(new NewAddTimeoutTask(this));
			thread.start();
		}
	}
	
	/**
	 * Does nothing until refreshScene has loaded sceneItems, and scene must be non-null whenever
	 * sceneItems is. If the new query returns null, the old rows stay on screen.
	 */
	final void reloadItems()
	{
		if ((sceneItems == null) || (this.sceneDeviceDao == null))
			return;
		this.sceneItems.clear();
		this.sceneItems = this.sceneDeviceDao.getSceneDevices(this.scene.getId());
		if (this.sceneItems != null)
		{
			this.contentLayout.removeAllViews();
			for (Object item : sceneItems)
			{
				SceneDevice sceneItem = (SceneDevice)item;
				addSceneItemView(sceneItem);
			}
		}
	}
	
	@Override  //客户端协议接口回调函数，针对增加操作
	public void onInsertResult(Object sender, long reqId, boolean result, String reason) {
		Logger.log(LogLevel.INFO, TAG, "OnRspInsert", "--"+String.format("添加场景： id = %d, result = %s, reason = %s",reqId,result,reason));
		if (reqId == this.insertId)
		{
			if (result)
			{
				this.scene= this.sceneDao.getSceneByName(this.pendingName);
				this.pendingName= null;
			}
			this.handler.obtainMessage(3,result).sendToTarget();
		}
		else if (reqId == this.addId)
		{
			this.responded= true;
			// Message 5 is posted only when this response is for the last entry of selectedDevices.
			// With 3 selected devices, it fires when addIndex is 2.
			if ((this.selectedDevices.size() - 1) == this.addIndex)
				this.handler.obtainMessage(5, true).sendToTarget();
		}
	}
	
	@Override  //客户端协议接口回调函数，针对修改操作
	public void onUpdateResult(Object sender, long id, boolean result, String reason) {
		Logger.log(LogLevel.INFO, TAG, "OnRspUpdate", "--"+String.format("修改场景： id = %d, result = %s, reason = %s",id,result,reason));
		// On success the scene is reloaded by id so the new name is picked up; this needs scene to
		// be non-null. Message 0 then carries the result.
		if (id == updateId)
		{
			if (result)
				this.scene= this.sceneDao.getSceneById(this.scene.getId());
			this.handler.obtainMessage(0, result).sendToTarget();
		}
	}

	@Override  //客户端协议接口回调函数，针对删除操作
	public void onDeleteResult(Object sender, long id, boolean result, String reason) {
		Logger.log(LogLevel.INFO, TAG, "OnRspDelete", "--"+String.format("删除场景设备： id = %d, result = %s, reason = %s",id,result,reason));
		if (id == deleteId)
		{
			// This only sets the flag and posts no message, so whatever waits for the delete must
			// poll responded.
			this.responded= true;
		}
		
	}

	@Override
	public void onClick(View v) {
		// While the placeholder text is shown (compared case-insensitively), the name row opens
		// dialog 0 to create the scene; otherwise it opens dialog 1 to rename it.
		switch (v.getId()) {
		case R.id.id_layout_head:
			exitPage();
			break;
		case R.id.id_layout_name:
			if(this.nameText.getText().toString().equalsIgnoreCase("The new scene mode"))
				showDialog(0);
			else
				showDialog(1);
			break;
		case R.id.id_lay_adddevice:
			if (this.scene != null)
				showDialog(3);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.l_activity_set_scenemodel_newadd);
		app = (App)this.getApplication();
		this.client= this.app.getClient();
		if (this.client != null)
			this.client.lanClient.setResponseListener(this);
		this.sceneDao = new SceneDao(this);
		this.sceneDeviceDao = new SceneDeviceDao(this);
		this.deviceDao = new DeviceDao(this);
		this.scheduleDao= new ScheduleDao(this);
		this.roomDao = new RoomDao(this);
		// initViews must run before refreshScene, because refreshScene writes into those views.
		initViews();
		refreshScene();
		Toast.makeText(this, "The first step to enter the scene name！", Toast.LENGTH_SHORT).show();   //第一步输入情景模式名称
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			nameDialog = new NameDialog(this);
			dialog = nameDialog;
			break;
		case 1:
			renameDialog = new NameDialog(this);
			dialog = renameDialog;
			break;
		case 3:
			if (this.scene != null)
			{
				this.devicePickerDialog = new DevicePickerDialog(this,this.scene.getId(),this.sceneItems);
				this.devicePickerDialog.setCancelable(false);
				dialog= this.devicePickerDialog;
			}
			break;
		default:
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handle = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitPage();
			handle = true;
			break;
		default:
			handle = super.onKeyDown(keyCode, event);
		}
		return handle;
	}

	@Override
	protected void onPrepareDialog(int dialog, Dialog d) {
		switch (dialog) {
		case 0:
			final EditText editText = (EditText) nameDialog.findViewById(R.id.id_input_name);
			Button btnOk = (Button) nameDialog.findViewById(R.id.id_btn_ok);
			Button btnNo = (Button) nameDialog.findViewById(R.id.id_btn_no);
			btnOk.setOnClickListener(new NewSceneConfirmListener(this,editText));
			btnNo.setOnClickListener(new NewSceneCancelListener(this));
			break;
		case 1:
			final EditText editText2 = (EditText) renameDialog.findViewById(R.id.id_input_name);
			editText2.setText(this.nameText.getText());
			// Remembers the name before editing, so the cancel or save listeners can compare with
			// it or restore it.
			this.originalName = this.nameText.getText().toString();
			Button btnOk2 = (Button) renameDialog.findViewById(R.id.id_btn_ok);
			Button btnNo2 = (Button) renameDialog.findViewById(R.id.id_btn_no);
			btnOk2.setOnClickListener(new SaveNameListener(this,editText2));
			btnNo2.setOnClickListener(new CancelNameListener(this));
			break;
		case 3:
			Button btnOk3 = (Button)devicePickerDialog.findViewById(R.id.id_btn_ok);
			Button btnNo3= (Button)devicePickerDialog.findViewById(R.id.id_btn_no);
			btnOk3.setOnClickListener(new ConfirmSelectionListener(this));
			btnNo3.setOnClickListener(new CancelSelectionListener(this));
			break;
		default:
			break;
		}
		super.onPrepareDialog(dialog, d);
	}

	@Override
	protected void onResume()
	{
		if (this.client != null)
			this.client.lanClient.setResponseListener(this);
		this.reloadItems();
		super.onResume();
	}
}
