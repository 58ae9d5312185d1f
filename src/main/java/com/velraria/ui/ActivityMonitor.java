/*
 * Shows a live view of one camera with pan/tilt buttons, a settings button and a screenshot
 * button. onCreate reads a Device2 from the launching intent, looks up its CameraDevice in
 * CameraStore, sizes the views from the screen height, then opens the camera. Opening and closing
 * both show a non-cancelable progress dialog that starts a MonitorTimerRunnable, and opening also
 * starts a MonitorConnectThread. Those, the handler and every listener receive this activity, so
 * they share its package-private fields. The back key closes the camera by releasing CameraService
 * and finishing.
 */
package com.velraria.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.Date;

import com.decoder.util.CameraDecoder;
import com.torvelin.appliance.CameraStore;
import com.torvelin.client.CameraService;
import com.torvelin.model.CameraDevice;
import com.torvelin.model.Device2;
import smarthome.linxee.com.R;

public class ActivityMonitor extends TrackedActivity{
	
	private App app;
	/**
	 * Replaced on every showProgress call; dismissProgress acts on whichever dialog is held here.
	 */
	ProgressDialog progressDialog = null;
	int waitSeconds=0;
	boolean opened = false;
	/**
	 * Filled from the intent extra in onCreate. When the extra is absent it stays null, so no
	 * title is set and cameraDevice stays null.
	 */
	Device2 camera = null;
	/**
	 * Null when camera is null or the store has no match; openCamera then shows the UID toast
	 * instead of connecting.
	 */
	CameraDevice cameraDevice = null;
	
	private CameraStore cameraStore = null;

	private LinearLayout headLayout;
	private TextView titleView;
	//程控
	Button upButton,downButton,leftButton,rightButton;
	Button pressedButton;			//按下的方向键
	Button upButtonSecond,downButtonSecond,leftButtonSecond,rightButtonSecond;		//转动
	private Button setButton;	//设置
	private Button shotButton;	//截图
	
	public CameraDecoder decoder;
	
	/**
	 * Created at field initialization, so it exists before onCreate and before any thread started
	 * from this activity can post to it.
	 */
	public Handler handler = new MonitorMessageHandler(this);
	/**
	 * ProgressDialog.show makes an indeterminate dialog. The timer runnable is started only when
	 * show left the dialog visible, so no timer runs for a dialog that did not appear.
	 */
	private void showProgress(String title, String message){
		
		progressDialog = ProgressDialog.show(this, title, message, true);
		progressDialog.setCancelable(false);
		if(progressDialog.isShowing()){
			new Thread(new MonitorTimerRunnable(this)).start();
		}
	}
	
	private void initViews(){
		// All sizes are fractions of the screen height, truncated to int. For a height of 1280,
		// the header is 1280*11/90 = 156, buttons 1280*11/100 = 140, the settings button width
		// 1280*55/420 = 167 and the video surface 1280*11/16 = 880 pixels.
		int headHeight = (int)((app.getScreenHeight()*11)/90d);
		int buttonHeight = (int)((app.getScreenHeight()*11)/100d);
		int setButtonWidth = (int)((app.getScreenHeight()*55)/420d);
		int surfaceHeight = (int)(((app.getScreenHeight()*11)/16d));
		headLayout = (LinearLayout) findViewById(R.id.id_layout_head);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, headHeight);
		headLayout.setLayoutParams(params);
		titleView = (TextView) findViewById(R.id.id_text_title);
		// A name of length zero keeps the layout's own title text.
		if(null!=camera&&camera.getName().length()>0){
			titleView.setText("< " + camera.getName() );
		}
		titleView.setOnClickListener(new MonitorCloseClickListener(this));
		// surfaceView is a static field of CameraDecoder, so it is shared by every decoder
		// instance; it is assigned here before the decoder below is created.
		CameraDecoder.surfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, surfaceHeight );
		// Margins are in pixels: 5 left, 18 top, 5 right, 5 bottom.
		params2.setMargins(5,18,5, 5);
		CameraDecoder.surfaceView.setLayoutParams(params2);
		decoder = new CameraDecoder();
		
		//两组按钮
		upButton = (Button)findViewById(R.id.id_btn_up);
		downButton = (Button)findViewById(R.id.id_btn_down);
		leftButton = (Button)findViewById(R.id.id_btn_left);
		rightButton = (Button)findViewById(R.id.id_btn_right);
		
		upButtonSecond = (Button)findViewById(R.id.id_btn_up_1);
		downButtonSecond = (Button)findViewById(R.id.id_btn_down_1);
		leftButtonSecond = (Button)findViewById(R.id.id_btn_left_1);
		rightButtonSecond = (Button)findViewById(R.id.id_btn_right_1);
		
		setButton = (Button)findViewById(R.id.id_btn_set);			//设置
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(setButtonWidth, buttonHeight);
		setButton.setLayoutParams(params3);
		
		// One listener instance is shared by both sets of four direction buttons.
		MonitorPtzTouchListener ptzTouchListener = new MonitorPtzTouchListener(this);
		upButton.setOnTouchListener(ptzTouchListener);
		downButton.setOnTouchListener(ptzTouchListener);
		leftButton.setOnTouchListener(ptzTouchListener);
		rightButton.setOnTouchListener(ptzTouchListener);
		
		upButtonSecond.setOnTouchListener(ptzTouchListener);
		downButtonSecond.setOnTouchListener(ptzTouchListener);
		leftButtonSecond.setOnTouchListener(ptzTouchListener);
		rightButtonSecond.setOnTouchListener(ptzTouchListener);
		
		MonitorCameraSettingsClickListener cameraSettingsClickListener = new MonitorCameraSettingsClickListener(this);
		setButton.setOnClickListener(cameraSettingsClickListener);
		shotButton = (Button)findViewById(R.id.id_btn_shot);		//截图
		shotButton.setOnClickListener(new MonitorScreenshotClickListener(this));
	}
	
	private void openCamera() {
		// A UID shorter than 10 characters, e.g. a 9-character one, is rejected with a toast and
		// nothing connects. ActivityNewIpCameraDetail enforces the same minimum when the UID is
		// entered.
		if(null!=cameraDevice && cameraDevice.getUid().length() >= 10){
			// The progress dialog must be showing before the connect thread starts, because the timer
			// runnable is only launched while it is showing.
			showProgress("Open camera", "Opening,please wait...");
			new MonitorConnectThread(this).start();
		}else{
			Toast.makeText(this, "Camera UID is incorrect!", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * The dialog shown here is dismissed at the latest by onDestroy, which runs after finish.
	 */
	final void closeCamera(){
		showProgress("Close camera", "Closing,please wait...");
		CameraService.release();
		this.finish();
	}
	
	//抓拍
	final void saveScreenshot(){
		Bitmap Bmp = null;
		//截屏
		Display d = getWindowManager().getDefaultDisplay();
		Bmp = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
		View decorview = getWindow().getDecorView();
		decorview.setDrawingCacheEnabled(true);
		// Enabling the drawing cache first lets getDrawingCache return a bitmap of the whole
		// window, including title and buttons; that bitmap replaces the one allocated above.
		Bmp = decorview.getDrawingCache();
		//保存截图
		try {
			// Images go to smarthome/Images under the external storage root. getSdCardPath throws
			// when storage is not mounted, and the catch below absorbs that.
			String path = this.getSdCardPath()+"/smarthome/Images";
			File dirFile = new File(path);
			StringBuffer sb = new StringBuffer();
			// File names come from the current time, so two shots within the same second share a
			// name and the second overwrites the first.
			sb.append("/").append(getTimeString()).append(".png");
			String fileName = sb.toString();
			String filePath = path + fileName;
			System.out.println("----:" + filePath);
			File file = new File(filePath);
			// The directory is created before the file, since createNewFile fails when its parent
			// is missing.
			if(!dirFile.exists()){
				dirFile.mkdirs();
			}
			if(!file.exists()){
				file.createNewFile();
			}
			 
			FileOutputStream fos = null;
			fos = new FileOutputStream(file);
			if(fos != null){
				// PNG is lossless, so Bitmap.compress ignores the quality value 90.
				Bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.flush();
				fos.close();
				Toast.makeText(this, "saved to SDCard/smarthome/Images/", Toast.LENGTH_LONG).show();
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}	
	}
	//获取sd卡路径
	private String getSdCardPath(){
		// Only a mounted state counts. Read-only or removed storage leaves sdDir null, and the
		// toString below then throws a NullPointerException.
		boolean exist = Environment.getExternalStorageState().equals
			(Environment.MEDIA_MOUNTED);
		File sdDir = null;
		if(exist){
			sdDir = Environment.getExternalStorageDirectory();
		}
		return sdDir.toString();
	}
	//获取时间
	private String getTimeString(){
		// Uses the default locale's date-time format with colons replaced by dashes, so a time
		// shown as 3:04:05 appears as 3-04-05 in the file name; spaces and commas of the format
		// are kept.
		Date dt = new Date();
		DateFormat df = DateFormat.getDateTimeInstance();
		String timetable = df.format(dt);
		timetable = timetable.replace(":", "-");
		return timetable;
	}

	public void dismissProgress() 
	{
		// Does nothing when no dialog was ever shown or it is already closed.
		if(null != progressDialog && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		Intent intent = this.getIntent();
		// The Device2 must be passed as a Serializable extra under this key; when it is missing,
		// camera is null.
		camera = (Device2) intent .getSerializableExtra("com.lenovo.bean.ser4");
		// The layout is set before initViews, which finds every view by id in it.
		this.setContentView(R.layout.l_activity_monitor);
		this.app = (App)this.getApplication();
		this.cameraStore = new CameraStore(this);
		if(null!= camera){
			cameraDevice = this.cameraStore.findByDeviceId(camera.getId());
		}

		this.initViews();
		this.openCamera();
	}
	
	/**
	 * Built when the activity is constructed, around a runnable given this activity. A Thread can
	 * be started only once, so this instance allows one start per activity.
	 */
	Thread worker = new Thread(new MonitorPtzCommandRunnable(this));
	
	@Override
	protected void onDestroy() {
		
		Log.i("onDestroy","ActivityMonitor-----onDestroy");
		// Dismissing before the activity is destroyed keeps the dialog from outliving its window.
		this.dismissProgress();
		
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back is consumed so that closing always goes through closeCamera, which releases the
		// camera service before finishing.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			this.closeCamera();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
