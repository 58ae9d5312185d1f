/*
 * Settings menu that sizes seven rows to the screen width and opens a settings screen for the
 * tapped row. onCreate reads the screen width before initMenu so the row height is computed from
 * it, and every row routes its click to onClick.
 */
package com.velraria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import smarthome.linxee.com.R;

public class ActivitySet  extends TrackedActivity implements View.OnClickListener{
    private LinearLayout housesButton;
    private LinearLayout devicesButton;
    private LinearLayout smartModeButton;
    private LinearLayout sceneModeButton;
    private LinearLayout softwareButton;
    private LinearLayout accountButton;
    private LinearLayout logButton;
    private App app;
    /**
     * Fallback if onCreate does not replace it; 720 is also the design width the row height is
     * scaled from.
     */
    private int screenWidth=720; 
     public void initMenu(){
    	
    	
         int rowHeight ;
     	// Row height scales 114 px from a 720 px design width; e.g. 1080 px gives 171 and 480 px
     	// gives 76 after the int cast.
     	rowHeight= (int) (screenWidth*114.0/720);
		
		
		// One LayoutParams instance is shared by all seven rows, so they all get the same height.
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight);
		
        housesButton= (LinearLayout)findViewById(R.id.id_set_menu_housesseting);
        housesButton.setOnClickListener(this);
        housesButton.setLayoutParams(layoutParam);
        
        devicesButton= (LinearLayout)findViewById(R.id.id_set_menu_devices);
        devicesButton.setOnClickListener(this);
        devicesButton.setLayoutParams(layoutParam);
       
        smartModeButton= (LinearLayout)findViewById(R.id.id_set_menu_smartmode);
        smartModeButton.setOnClickListener(this);
        smartModeButton.setLayoutParams(layoutParam);
        
        sceneModeButton=(LinearLayout)findViewById(R.id.id_set_menu_scenemode);
        sceneModeButton.setOnClickListener(this);
        sceneModeButton.setLayoutParams(layoutParam);
        
        softwareButton=(LinearLayout)findViewById(R.id.id_set_menu_softwaresetting);
        softwareButton.setOnClickListener(this);
        softwareButton.setLayoutParams(layoutParam);
        
        accountButton=(LinearLayout)findViewById(R.id.id_set_menu_accountsetting);
        accountButton.setOnClickListener(this);
        accountButton.setLayoutParams(layoutParam);
        
        
        logButton=(LinearLayout)findViewById(R.id.id_set_menu_logsetting);
        logButton.setOnClickListener(this);
        logButton.setLayoutParams(layoutParam);
        
    }
    
    
    @Override
    public void onClick(View v) {
         Intent intent=new Intent();
    	// Each row id selects the target screen; the smart mode row returns without starting
    	// anything.
    	switch(v.getId()){
    	case R.id.id_set_menu_housesseting:
    		intent.setClass(ActivitySet.this,ActivitySetSite.class);
    		break;
    	case R.id.id_set_menu_devices:
    		intent.setClass(ActivitySet.this,ActivitySetDevice.class);
    		break;
    	case R.id.id_set_menu_smartmode:
    		return;
    	case R.id.id_set_menu_scenemode:
    		intent.setClass(ActivitySet.this,ActivitySetSceneModel.class);
    		break;
    	case R.id.id_set_menu_softwaresetting:
    		intent.setClass(ActivitySet.this,ActivitySetSoftware.class);
    		break;
    	case R.id.id_set_menu_accountsetting:
    		intent.setClass(ActivitySet.this,ActivitySetAccount.class);
    		break;
    	case R.id.id_set_menu_logsetting:
    		intent.setClass(ActivitySet.this,ActivitySetLogbookAlarm.class);
    		break;
    	default:
    		break;
    	}
    	startActivity(intent);
    }
    
	/************************生命周期*********************/
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_set);
		app=(App) this.getApplication();
		// Must be set before initMenu, which derives rowHeight from it.
		screenWidth=app.getScreenWidth();
		initMenu();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}


}
