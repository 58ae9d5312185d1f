/*
 * Settings screen that shows, for each of twelve device categories, how many devices DeviceDao
 * holds of that type, and opens the device list for a category that has any. Counts are recomputed
 * in onCreate and onResume, and showCount hides the count label of any empty category. onClick
 * reads that visibility to decide whether a row click navigates, passing a title and the
 * DeviceType2 as extras. The title view finishes the screen. The add row uses its own listener,
 * and showTypeChooser offers a two-item type dialog.
 */
package com.velraria.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvelin.appliance.DeviceDao;
import com.torvelin.model.DeviceType2;
import smarthome.linxee.com.R;

public class ActivitySetDevice extends TrackedActivity  implements View.OnClickListener {
	/**
	 * Source of the per-type counts; created in onCreate before the first refresh.
	 */
	private  DeviceDao deviceManager ;
	private TextView smokeCountView;//烟雾
	private TextView doorCountView;
	private TextView cameraCountView;
	private TextView outletCountView;
	private TextView switchCountView;
	private TextView ledCountView;	
	private TextView infraredCountView;
	private TextView remoteCountView;
	private TextView temperatureCountView;
	private TextView humidityCountView;		
	private TextView gasCountView;
	private TextView curtainCountView;
	
	private RelativeLayout  outletLayout;	
	private RelativeLayout  switchLayout;
	private RelativeLayout  smokeLayout;
	private RelativeLayout  doorLayout;
	private RelativeLayout  cameraLayout;
	private RelativeLayout  ledLayout;
	private RelativeLayout  infraredLayout;
	private RelativeLayout  remoteLayout;
	private RelativeLayout  temperatureLayout;
	private RelativeLayout  humidityLayout;
	private RelativeLayout  gasLayout;
	private RelativeLayout  curtainLayout;
	private RelativeLayout addLayout;
	private TextView titleView;
	
	/**
	 * One count per category row; the visibility each call leaves on a label is what onClick later
	 * checks before navigating.
	 */
	private void refreshCounts() {
		showCount(deviceManager.countByType(DeviceType2.LED),ledCountView);
		showCount(deviceManager.countByType(DeviceType2.LightGeneral),switchCountView);
		showCount(deviceManager.countByType(DeviceType2.Outlet),outletCountView);	
		showCount(deviceManager.countByType(DeviceType2.SecurityDoor),doorCountView);	
		showCount(deviceManager.countByType(DeviceType2.SecuritySmoke),smokeCountView);
		showCount(deviceManager.countByType(DeviceType2.Curtain),curtainCountView);		
		showCount(deviceManager.countByType(DeviceType2.SecurityInfrared),infraredCountView);
		showCount(deviceManager.countByType(DeviceType2.IRPartner),remoteCountView);
		showCount(deviceManager.countByType(DeviceType2.SensorWD),temperatureCountView);
		showCount(deviceManager.countByType(DeviceType2.SensorSD),humidityCountView);		
		showCount(deviceManager.countByType(DeviceType2.SecurityGas),gasCountView);
		showCount(deviceManager.countByType(DeviceType2.IPCamera),cameraCountView);
	}
	
	/**
	 * Counts below 1 hide the label entirely (GONE), so 0 leaves no number and 3 shows "3"; a
	 * negative count is also hidden.
	 */
	private void showCount(int devs,TextView countView) {
		if (devs < 1) {
			countView.setVisibility(View.GONE);
		} else {
			countView.setText(Integer.toString(devs));
			countView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Each category binds its count label and row, and the row sends clicks to onClick; these ids
	 * must match the cases there.
	 */
	private void bindViews() {
		titleView = (TextView)findViewById(R.id.id_text_title);
		titleView.setOnClickListener(this);
		ledCountView=(TextView)findViewById(R.id.id_set_devicecounts_led);
		ledLayout = (RelativeLayout)findViewById(R.id.id_set_device_led);
		ledLayout.setOnClickListener(this);
		
		
		
		switchCountView=(TextView)findViewById(R.id.id_set_devicecounts_switch);
		switchLayout = (RelativeLayout)findViewById(R.id.id_set_device_switch);
		switchLayout.setOnClickListener(this);
		
		outletCountView=(TextView)findViewById(R.id.id_set_devicecounts_outLet);
		outletLayout = (RelativeLayout)findViewById(R.id.id_set_device_outLet);
		outletLayout.setOnClickListener(this);
		
		doorCountView=(TextView)findViewById(R.id.id_set_devicecounts_doorSensor);
		doorLayout = (RelativeLayout)findViewById(R.id.id_set_device_doorSensor);
		doorLayout.setOnClickListener(this);
		
		smokeCountView=(TextView)findViewById(R.id.id_set_devicecounts_smokeSensor);
		smokeLayout = (RelativeLayout)findViewById(R.id.id_set_device_smokeSensor);
		smokeLayout.setOnClickListener(this);
		
		infraredCountView=(TextView)findViewById(R.id.id_set_devicecounts_hongwai);
		infraredLayout=(RelativeLayout)findViewById(R.id.id_set_device_hongwai);
		infraredLayout.setOnClickListener(this);
		
		remoteCountView=(TextView)findViewById(R.id.id_set_devicecounts_irRemote);
		remoteLayout=(RelativeLayout)findViewById(R.id.id_set_device_irRemote);
		remoteLayout.setOnClickListener(this);
		
		temperatureCountView=(TextView)findViewById(R.id.id_set_devicecounts_temperature);
		temperatureLayout=(RelativeLayout)findViewById(R.id.id_set_device_temperature);
		temperatureLayout.setOnClickListener(this);
		
		humidityCountView=(TextView)findViewById(R.id.id_set_devicecounts_humidity);
		humidityLayout=(RelativeLayout)findViewById(R.id.id_set_device_humidity);
		humidityLayout.setOnClickListener(this);
		
		gasCountView=(TextView)findViewById(R.id.id_set_devicecounts_gasSensor);
		gasLayout=(RelativeLayout)findViewById(R.id.id_set_device_gasSensor);
		gasLayout.setOnClickListener(this);
		
		cameraCountView=(TextView)findViewById(R.id.id_set_devicecounts_camera);
		cameraLayout=(RelativeLayout)findViewById(R.id.id_set_device_camera);
		cameraLayout.setOnClickListener(this);	
		
		
		curtainCountView=(TextView)findViewById(R.id.id_set_devicecounts_curtain);
		curtainLayout=(RelativeLayout)findViewById(R.id.id_set_device_curtain);
		curtainLayout.setOnClickListener(this);	
		
		addLayout = (RelativeLayout)findViewById(R.id.id_set_device_add);
		// The add row is handled by DeviceSetupClickListener, not by onClick.
		addLayout.setOnClickListener(new DeviceSetupClickListener(this));
	}

	/**
	 * 设备类型选择对话框
	 */
	final void showTypeChooser() {
		// Item 0, "General Devices", is preselected, and the chosen index goes to
		// DeviceTypeDialogListener; Cancel has no listener and only closes the dialog.
		new AlertDialog.Builder(this)
	     .setTitle("Device type selection")
	     .setSingleChoiceItems(new String[] {"General Devices", "IP camera"}, 0,
	        new DeviceTypeDialogListener(this))
	     .setNegativeButton("Cancel", null)
	     .show();
	}
	
	public void onClick(View v) {
		DeviceType2 devType = null;
		String title = null;
		// The title is matched by reference before the id switch, so it never reaches the intent
		// code.
		if (v == titleView) {
			finish();
		} else {
			Intent intent = new Intent();
			switch (v.getId()) {
				case R.id.id_set_device_outLet:
				case R.id.id_set_devicecounts_outLet:
					// isShown is false while the count label is GONE, so a category with no
					// devices returns here without starting anything; every case below follows the
					// same rule.
					if (outletCountView.isShown()) {
						intent.setClass(ActivitySetDevice.this, ActivitySetDevice_DeviceList.class);
						title = " < Power outlet";
						devType = DeviceType2.Outlet;
					} else {
						return;
					}
					break;
					
				case R.id.id_set_device_led:
				case R.id.id_set_devicecounts_led:
					if (ledCountView.isShown()) {
						intent.setClass(ActivitySetDevice.this, ActivitySetDevice_DeviceList.class);
						title = " < LED bulb";
						devType = DeviceType2.LED;
					} else {
						return;
					}
					break;
					
				case R.id.id_set_device_switch:
				case R.id.id_set_devicecounts_switch:
					if (switchCountView.isShown()) {
						intent.setClass(ActivitySetDevice.this, ActivitySetDevice_DeviceList.class);
						title = " < Switch";
						devType = DeviceType2.LightGeneral;
					} else {
						return;
					}
					break;
				
					case R.id.id_set_device_irRemote:
					case R.id.id_set_devicecounts_irRemote:
						if (remoteCountView.isShown()) {
							intent.setClass(ActivitySetDevice.this, ActivitySetDevice_DeviceList.class);
							title = " < IR remote control";
							devType = DeviceType2.IRPartner;
						} else {
							return;
						}
						break;
						case R.id.id_set_device_temperature:
						case R.id.id_set_devicecounts_temperature:
							if (temperatureCountView.isShown()) {
								intent.setClass(ActivitySetDevice.this, ActivitySetDevice_DeviceList.class);
								title = " < Temperature sensor";
								devType = DeviceType2.SensorWD;
							} else {
								return;
							}
							break;	
						case R.id.id_set_device_humidity:
						case R.id.id_set_devicecounts_humidity:
							if (humidityCountView.isShown()) {
								intent.setClass(ActivitySetDevice.this, ActivitySetDevice_DeviceList.class);
								title = " < Humidity sensor";
								devType = DeviceType2.SensorSD;
							} else {
								return;
							}
							break;					
						case R.id.id_set_device_doorSensor:
						case R.id.id_set_devicecounts_doorSensor:
							if (doorCountView.isShown()) {
								intent.setClass(ActivitySetDevice.this, ActivitySetDevice_DeviceList.class);
								title = " < Magnetic door guard";
								devType = DeviceType2.SecurityDoor;
							} else {
								return;
							}
							break;						
						case R.id.id_set_device_smokeSensor:
						case R.id.id_set_devicecounts_smokeSensor:
							if (smokeCountView.isShown()) {
								intent.setClass(ActivitySetDevice.this, ActivitySetDevice_DeviceList.class);
								title = " < Smoke alarm";
								devType = DeviceType2.SecuritySmoke;
							} else {
								return;
							}
							break;	
						case R.id.id_set_device_gasSensor:
						case R.id.id_set_devicecounts_gasSensor:
							if (gasCountView.isShown()) {
								intent.setClass(ActivitySetDevice.this, ActivitySetDevice_DeviceList.class);
								title = " < Gas";
								devType = DeviceType2.SecurityGas;
							} else {
								return;
							}
							break;	
						case R.id.id_set_device_curtain:
						case R.id.id_set_devicecounts_curtain:
							if (curtainCountView.isShown()) {
								intent.setClass(ActivitySetDevice.this, ActivitySetDevice_DeviceList.class);
								title = " < Curtain";
								devType = DeviceType2.Curtain;
							} else {
								return;
							}
							break;								
						case R.id.id_set_device_hongwai:
						case R.id.id_set_devicecounts_hongwai:
							if (infraredCountView.isShown()) {
								intent.setClass(ActivitySetDevice.this, ActivitySetDevice_DeviceList.class);
								title = " < Infrared motion sensor";
								devType = DeviceType2.SecurityInfrared;
							} else {
								return;
							}
							break;

						case R.id.id_set_device_camera:
						case R.id.id_set_devicecounts_camera:
							if (cameraCountView.isShown()) {
								intent.setClass(ActivitySetDevice.this, ActivitySetDevice_DeviceList.class);
								title = " < IP camera";
								devType = DeviceType2.IPCamera;
							} else {
								return;
							}
							break;
						default:
							break;
			}
			
			// Extras are attached only when a case has set both the title and the type.
			if (!(title == null || devType == null)) {
				Bundle bundle = new Bundle();
				bundle.putString("title", title);
				bundle.putSerializable("devtype", devType);
				intent.putExtras(bundle);
			}
			
			startActivity(intent);
		}
	}

	/**
	 * The DAO must exist and the views be bound before refreshCounts, which queries the former and
	 * writes to the latter.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_set_device);
		
		deviceManager = new DeviceDao(this);

		bindViews();
		refreshCounts();
	}
	
	/**
	 * Counting again on resume shows counts that changed while another screen was in front.
	 */
	protected void onResume() {		
		refreshCounts();
		super.onResume();
	}

	
}
