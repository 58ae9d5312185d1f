/*
 * Lets the user name a new IP camera and pick its room, then inserts a Device row through the
 * shared LAN client. onCreate registers this activity as the client's response listener, and
 * exitActivity clears it again. createDevice starts a non-cancelable progress dialog with a
 * timeout runnable and sends the insert only while that dialog shows. onInsertResult sets created
 * on success or posts message 2 to the handler on failure. The room picker is managed dialog 3,
 * whose OK and cancel buttons are wired in onPrepareDialog.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.model.LogLevel;
import com.torvelin.util.Logger;
import com.torvelin.util.NameValidator;
import com.torvelin.util.NetworkUtil;
import smarthome.linxee.com.R;

public class ActivityNewIpCamera extends TrackedActivity implements ResponseListener 
{
	private static String tag = "ActivityNewIpCamera";	
	private EditText nameEdit;
	private Button okButton;
	/**
	 * Holds the sequence number of the latest Device insert; onInsertResult does not compare it
	 * with the id it receives.
	 */
	private long requestId = 1;
	private RelativeLayout topLayout;
	TextView siteView;
	private TextView titleView;
	RoomSelectDialog confirmDialog;
	private ClientCore clientCore = null;
	private App app = null;
	String cameraName;
	int waitSeconds = 0;
	ProgressDialog progressDialog = null;
	/**
	 * Placeholder until onCreate copies the real screen height, which happens before initViews
	 * uses it.
	 */
	private int screenHeight = 720;
	/**
	 * Sent as RoomID by createDevice; starts at 0.
	 */
	int roomId = 0;
	boolean created = false;				//IP摄像机对象是否创建
	boolean pending = false;
	Handler handler = new NewIpCameraMessageHandler(this);
	
	private void initViews()
	{
		nameEdit =(EditText) findViewById(R.id.id_edit_name);
		
		siteView = (TextView)findViewById(R.id.id_edit_site);
		siteView.setOnClickListener(new NewIpCameraShowDialogListener(this));
		titleView = (TextView) findViewById(R.id.id_text_title);
		titleView.setOnClickListener(new NewIpCameraBackClickListener(this));
		topLayout = (RelativeLayout) findViewById(R.id.layout_top);
		// The top bar takes 11/90 of the screen height in integer math: 720*11/90 = 88 pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, screenHeight*11/90);
		topLayout.setLayoutParams(params);
		
		okButton = (Button)findViewById(R.id.id_btn_ok);
		okButton.setOnClickListener(new NewIpCameraConfirmClickListener(this));
	}
	
	/**
	 * Writes one Log row with the current time, the logged-in user's name and the platform;
	 * Module, Room and Status stay empty. Each call uses a fresh sequence number and keeps no
	 * result. It needs app.getLoginUser() to return a user.
	 */
	final void logEvent(String content){
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date();   
		String time = formatter.format(curDate);
		String user = app.getLoginUser().getName(); 
		String client = app.getPlatform();
		String[] cols={"Time","Content","Module","UserName","Client","Room","Status"};
		Object[] vals={time,content,"",user,client,"",""};
		this.clientCore.lanClient.insert(this.clientCore.nextSequence(), "Log", cols, vals);
	}
	
	/**
	 * Trims the field into cameraName even when validation fails. Emptiness is checked before
	 * NameValidator, so a blank name only ever shows the asterisk message.
	 */
	final boolean validateName() {
		
		boolean rc = false;
		this.cameraName = this.nameEdit.getText().toString().trim();
		if (this.cameraName.length() == 0){
			Toast.makeText(this, "The items with asterisk must be filled.", 1000).show();
		}else if (!NameValidator.isValidName(this.cameraName)) {
			Toast.makeText(this, this.getResources().getString(R.string.s_msg_name), 1000 )
			.show();
		} else {
			rc = true;
		} 
		return rc;
	} 
	
	/**
	 * waitSeconds is reset first so the timeout runnable counts each attempt from zero.
	 */
	private void showCreateProgress() {
		this.waitSeconds = 0;
		this.progressDialog = ProgressDialog.show(this, "Create IP camera","Creating, please wait...", true);
		this.progressDialog.setCancelable(false);
		if (this.progressDialog.isShowing()) {
			final Thread worker = new Thread(
					new NewIpCameraTimeoutRunnable(this));
			worker.start();
		}
	}
	
	final void createDevice() {
		
		// Cleared first so a success from an earlier attempt is not taken for this one.
		this.created = false;
		if(NetworkUtil.isNetworkAvailable(this)){
			// 网络链接正常则新建摄像头
			this.showCreateProgress();
			// The insert is sent only while the dialog shows, so the timeout runnable is running
			// whenever a request is out.
			if (this.progressDialog.isShowing()) {
				this.requestId = this.clientCore.nextSequence();
				String[] cols = new String[] { "Name", "RoomID", "Mac", "Vir",
						"Endpoint", "DeviceTypeID", "IconPath", "Status",
						"Value1" };
				// The nine values pair by position with the nine column names: Name, RoomID, Mac
				// "0", Vir "0", Endpoint -1, DeviceTypeID 37, IconPath camera.png, Status Open and
				// Value1 0.
				Object[] vals = new Object[] { this.cameraName,
						this.roomId, "0", "0", -1, 37,
						"camera.png", "Open", 0 };
				this.clientCore.lanClient.insert(this.requestId, "Device",
						cols, vals);
				
			}
		}else{
			Toast.makeText(this, "Network is unavailable.", 1000).show();
		}
	}
	
	
	/**
	 * The client comes from App and outlives this activity, so the listener is cleared to stop
	 * later responses reaching a finished activity.
	 */
	final void exitActivity() {
		this.clientCore.lanClient
				.setResponseListener((ResponseListener) null);
		this.finish();
	}
	
	/**
	 * Every insert result on this listener is handled alike, since requestId is not checked.
	 * Success only sets created; only failure reaches the handler, as message 2.
	 */
	@Override
	public void onInsertResult(Object sender, long requestId, boolean result,
			String reason) {
		
		Logger.log(LogLevel.INFO, tag, "OnRspInsert",
				"--"+ String.format("新建网络摄像机： id = %d, result = %s, reason = %s",requestId, result, reason));
		
		Message msg = new Message();
		if(result){
			this.created = true;
		}else{
			msg.what = 2;
			handler.sendMessage(msg);
		}
	}

	/**
	 * This activity sends no updates or deletes, so these callbacks do nothing.
	 */
	@Override
	public void onUpdateResult(Object sender, long requestId, boolean result,
			String reason) {
		
	}

	@Override
	public void onDeleteResult(Object sender, long requestId, boolean result,
			String reason) {
		
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {

    	super.onCreate(savedInstanceState);
        this.setContentView(R.layout.l_activity_newipcamera);
        this.app = (App) this.getApplication();
        this.clientCore = this.app.getClient();
        this.clientCore.lanClient.setResponseListener(this);
        // Read before initViews, which sizes the top bar from it.
        this.screenHeight = this.app.getScreenHeight();
		this.initViews();
    }
    
    
    /**
     * Android calls this once per id the first time that dialog is shown and reuses the result.
     * Only id 3 builds a dialog, the room picker; other ids return null.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog  dialog = null;
        switch(id){
    	case 3:
    		//显示位置
    		this.confirmDialog = new RoomSelectDialog(this, 0);
    		this.confirmDialog.setCancelable(false);
            dialog = confirmDialog;
    		break;
        default:
        }
        return dialog;
    }
    
    /**
     * Runs before every showing of dialog 3, so its OK and cancel buttons get new listeners each
     * time.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog)
    {
        switch (id)
        {
        case 3:
        	Button btn = (Button) this.confirmDialog.findViewById(R.id.id_btn_ok);
			btn.setOnClickListener(new NewIpCameraPickerConfirmListener(this));
			btn = (Button) this.confirmDialog.findViewById(R.id.id_btn_no);
			btn.setOnClickListener(new NewIpCameraPickerCancelListener(this));
			
			break;
        default:
        }
        super.onPrepareDialog(id, dialog);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
    	// Back finishes through exitActivity and returns false; every other key goes to the
    	// default handling.
    	boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.exitActivity();
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
