/*
 * Shows the gateway's outlets, curtains, switches and LED lights, plus the TV and air-conditioning
 * appliances, as a two-column grid of tiles, grouped either by device type or by room. onCreate
 * registers this activity as a listener on the shared client, takes the cached device list and the
 * type-sorted appliance list, and calls loadData, which splits them into per-type lists and room
 * groups padded to an even length. buildLayout then rebuilds contentLayout from those lists. Taps
 * send on/off commands through the wan client, and long presses lead to a detail dialog for
 * favourite, edit and delete. Client callbacks are passed on as Messages to Handler objects, and
 * picked colours are sent to the device and stored in a colour table that is trimmed to eight
 * entries.
 */
package com.velraria.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvelin.appliance.ApplianceDao;
import com.torvelin.appliance.CameraStore;
import com.torvelin.appliance.ColorDao;
import com.torvelin.appliance.DeviceDao;
import com.torvelin.appliance.RoomDao;
import com.torvelin.appliance.FavoriteManager;
import com.torvelin.appliance.InfraredManager;
import com.torvelin.appliance.LedManager;
import com.torvelin.appliance.SortField;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.client.listener.ColorPickListener;
import com.torvelin.gateway.protocol.client.listener.DeviceChangeListener;
import com.torvelin.gateway.protocol.client.listener.DeviceListener;
import com.torvelin.gateway.protocol.client.listener.LedChangeListener;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.gateway.protocol.client.listener.ThemeColorListener;
import com.torvelin.model.Device;
import com.torvelin.model.DeviceType;
import com.torvelin.model.ColorItem;
import com.torvelin.model.ContentType;
import com.torvelin.model.Device2;
import com.torvelin.model.DeviceState;
import com.torvelin.model.DeviceType2;
import com.torvelin.model.Favorite;
import com.torvelin.model.House;
import com.torvelin.model.LedTheme;
import com.torvelin.model.LogLevel;
import com.torvelin.model.RoomItem;
import com.torvelin.util.AppConstants;
import com.torvelin.util.Logger;
import com.torvelin.util.NetworkUtil;

import smarthome.linxee.com.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The client calls back into the six listener interfaces implemented here. onCreate registers them
 * and onDestroy removes them.
 */
public class ActivityElectrical extends TrackedActivity implements
        DeviceListener, DeviceChangeListener, ResponseListener,LedChangeListener,ColorPickListener,ThemeColorListener{

    /**
     * Tag passed to Logger and Log calls from this activity.
     */
    private static String TAG = "ActivityElectrical";
    /**
     * Each element is a Map with "beanlist", an ArrayList of RoomItem, and "room", the House it
     * belongs to. loadData refills it and adds only rooms that have at least one item. buildLayout
     * reads it in mode 2.
     */
    private List roomGroups = new ArrayList();
    /**
     * Room list from roomManager.getRoomList(), read again on every loadData.
     */
    private ArrayList rooms = null;
    /**
     * Container with id id_lay_content. buildLayout empties it, and every title, tile row and add
     * row is appended to it.
     */
    private LinearLayout contentLayout = null;
    /**
     * The row currently being built, shared by the add...View and add...Row methods. A left item
     * replaces it with a new row, and the following right item adds its cell and attaches the row
     * to contentLayout. A left item therefore needs a right partner, which loadData's padding to
     * even sizes supplies.
     */
    private LinearLayout rowLayout = null;
    /**
     * Refers to the same list object as dataManager.deviceList; elements are cast to Device2. It
     * is reassigned in onCreate and onActivityResult.
     */
    ArrayList deviceList = null;
    /**
     * Appliances from applianceManager.listSorted(SortField.Type); elements are cast to Device.
     */
    ArrayList applianceList = null;
    /**
     * The per-type lists below are replaced with fresh lists by every loadData call and are read
     * only by buildLayout mode 1.
     */
    private ArrayList curtainList = null;
    private ArrayList outletList = null;
    private ArrayList switchList = null;
    private ArrayList ledList = null;
    private ArrayList ledThemeList = null;
    private ArrayList tvList = null;
    private ArrayList acList = null;
    
    /**
     * Dialog ids for showDialog. Ids 0 and 1 match the literal cases in onCreateDialog, and -8 is
     * the curtain control popup.
     */
    private static final int DIALOG_DEVICE_DETAIL = 0;
    private static final int DIALOG_APPLIANCE_DETAIL = 1;
    private static final int DIALOG_CONTROL = -8;
    /**
     * Reassigned in both onCreateDialog and onPrepareDialog, so it refers to whichever detail
     * dialog was prepared last.
     */
    private FavoriteDeleteDialog detailDialog;
    private CurtainSelectDialog controlDialog;
     
    /**
     * Set to true by addTitleRow when it draws the first title with its buttons, and reset at the
     * end of each buildLayout.
     */
    private boolean   addButtonShown=false;             //是否显示增加设备按钮     
    App app = null;
    /**
     * onCreate replaces this with app.getScreenWidth(). Every size on the page is scaled as
     * screenWidth/720 of a 720-pixel design.
     */
    private int                screenWidth = 720;        //default screen width
    /**
     * Created in showDeleteProgress, and deleteCurrentDevice sends its deletes only while it is
     * showing.
     */
    ProgressDialog  progressDialog = null;      //delete progress dialog
    ClientCore dataManager = null;                      //data manager
    
    /**
     * Sequence number of the LEDDetail update sent by onEditTheme.
     */
    long themeRequestId=-1;
    
    private ProgressDialog loadingDialog = null;
    /**
     * Holds the sequence number of the last delete sent by trimOldColors.
     */
    long requestId = -1;
    /**
     * Reset to 0 by showDeleteProgress at the start of each delete.
     */
    int deleteCount = 0;
    /**
     * Screen x and y of the last tapped curtain tile, filled by getLocationOnScreen and used to
     * place the curtain popup.
     */
    private int []viewLocation=new int[2];

    private int counter=0;

/**
 * The managers below are created in onCreate before loadData runs. loadData reads ledManager and
 * applianceManager, and openDeviceSettings reads ipCameraHelper.
 */
private LedManager ledManager = null;
InfraredManager infraredManager = null;
private RoomDao roomManager = null;
ApplianceDao applianceManager = null;
private CameraStore ipCameraHelper = null;
/**
 * Set by saveThemeColor. onInsertResult compares it with each insert response, so only the latest
 * colour insert triggers trimming. It stays -1 until the first save.
 */
long colorRequestId=-1;

//reload data
boolean reloadPending = false;      //重新加载数据标志
/**
 * deleteCurrentDevice assigns this twice, so after a delete it holds the id of the Favorite
 * delete, not the Device delete.
 */
long favoriteRequestId = -1;

    /**
     * onDeleteResult posts message 1 here one second after every delete response.
     */
    public Handler deleteHandler = new DeleteDeviceHandler(this);

    /**
     * Receives what 1 for a state change, 2 for an added device and 3 for a removed device, each
     * with the Device2 as obj.
     */
    private Handler stateHandler = new DeviceStateHandler(this);

    /**
     * Receives onThemeSet messages whose what is the device id and whose obj is the LedTheme.
     */
    private Handler ledHandler = new ElectricalLedThemeHandler(this);

    /**
     * Receives what 0 with the Device2 reported by onColorSet.
     */
    private Handler themeHandler = new ThemeHandler(this);

    /**
     * Receives what 0 from onDeviceDetailChanged, at most once while reloadPending is true.
     */
    private Handler reloadHandler = new ReloadHandler(this);

    /**
     * Clears the page and redraws it from the lists loadData built. Mode 1 draws type sections in
     * a fixed order: outlet, curtain, switch, LED, TV, air conditioning. Mode 2 draws one section
     * per room group, and any other mode draws no sections. An empty list draws nothing, not even
     * its title. Every list has an even length, so the alternating left/right calls close each row
     * they open.
     */
    void buildLayout(int layoutMode)
    {
        // Needed because buildLayout is called again after loadData in onActivityResult. Without
        // it the rows would be appended a second time below the old ones.
        contentLayout.removeAllViews();
        // The chosen mode is stored in app through setLayoutMode, so onCreate and onActivityResult
        // redraw in the same mode.
        switch(layoutMode) {
            case 1:
                //通过类型分类显示
                app.setLayoutMode(1);
                //outlet
                for (int i = 0; i < outletList.size(); i++) {
                    // The first item of each group draws that group's title row. Only the first
                    // title on the whole screen is drawn with iffirst true: addTitleRow then sets
                    // addButtonShown, so later titles get the plain background and no buttons.
                    if (i == 0)
                        if (addButtonShown == false)
                            addTitleRow("Power Outlet", true);
                        else
                            addTitleRow("Power Outlet", false);
                    // Even indexes open a row and odd indexes close it. For example, three outlets
                    // padded to four give indexes 0 and 2 as left cells and 1 and 3 as right
                    // cells, making two complete rows.
                    if (i % 2 == 0)
                        addDeviceView((Device2) outletList.get(i), true);
                    else
                        addDeviceView((Device2) outletList.get(i), false);
                }// for outlet

                //curtain
                for (int i = 0; i < curtainList.size(); i++) {
                    if (i == 0)
                    if (addButtonShown==false)
                        addTitleRow("Curtain",true);
                    else
                        addTitleRow("Curtain",false);
                    if (i % 2 == 0)
                        addDeviceView((Device2) curtainList.get(i), true);
                    else
                        addDeviceView((Device2) curtainList.get(i), false);
                }//for curtain

                //switch
                for (int i = 0; i < switchList.size(); i++) {
                    if (i == 0)
                        if (addButtonShown==false)
                        addTitleRow("Switch",true);
                        else
                            addTitleRow("Switch",false);
                    if (i % 2 == 0)
                        addDeviceView((Device2) switchList.get(i), true);
                    else
                        addDeviceView((Device2) switchList.get(i), false);
                }// for lightgeneral

                //lights
                for (int i = 0; i < ledList.size(); i++) {
                    if (i == 0)
                    if (addButtonShown==false)
                        addTitleRow("LED Lights",true);
                    else
                        addTitleRow("LED Lights",false);
                    if (i % 2 == 0)
                        addDeviceView((Device2) ledList.get(i), true);
                    else
                        addDeviceView((Device2) ledList.get(i), false);
                }//for led

                //tv
                for (int i = 0; i < tvList.size(); i++) {
                    if (i == 0)
                        if (addButtonShown==false)
                        addTitleRow("TV", true);
                        else
                            addTitleRow("TV",false);
                    // TV and air-conditioning lists hold Device appliances, not Device2, so they
                    // go through addApplianceView.
                    if (i % 2 == 0)
                        addApplianceView((Device) tvList.get(i), true);
                    else
                        addApplianceView((Device) tvList.get(i), false);
                }//for tv

                //ac
                for (int i = 0; i < acList.size(); i++) {
                    if (i == 0)
                        if (addButtonShown==false)
                        addTitleRow("Air Conditioning", true);
                        else
                            addTitleRow("Air Conditioning",false);
                    if (i % 2 == 0)
                        addApplianceView((Device) acList.get(i), true);
                    else
                        addApplianceView((Device) acList.get(i), false);
                }//for ac
                
                break;
            case 2:
                //通过房间显示
            	app.setLayoutMode(2);
            	// Only rooms with at least one item exist in roomGroups, and each item list was
            	// padded to an even size, so the i%2 pairing also works per room.
            	for(int roomsid=0;roomsid<roomGroups.size();roomsid++){
            		Map roomobj=(Map)roomGroups.get(roomsid);
            		ArrayList tmplist=(ArrayList)roomobj.get("beanlist");
            		House tmproom=(House)roomobj.get("room");
            		for(int i=0;i<tmplist.size();i++){
            			// Kind 1 items carry a Device2 and kind 2 items carry an appliance Device.
            			// The room title is drawn only when item 0 has kind 1 or 2.
            			switch(((RoomItem)tmplist.get(i)).getKind())
            	            {
            	            	case 1://独立设备
            	            		if(i==0)
            	            			if (addButtonShown==false)
            	            			addTitleRow(tmproom.getName(),true);
            	            			else
            	            				addTitleRow(tmproom.getName(),false);
            	                    if(i%2==0)
            	                    	addDeviceView(((RoomItem)tmplist.get(i)).getDevice(), true);
            	                    else
            	                    	addDeviceView(((RoomItem)tmplist.get(i)).getDevice(), false);
            	                        break;
            	                    case 2://红外遥控从属设备
            	                    	if(i==0)
                    	            			if (addButtonShown==false)
                    	            			addTitleRow(tmproom.getName(),true);
                    	            			else
                    	            				addTitleRow(tmproom.getName(),false);
            	                    	if(i%2==0)
            	                    	addApplianceView(((RoomItem)tmplist.get(i)).getAppliance(), true);
            	                    else
            	                    	addApplianceView(((RoomItem)tmplist.get(i)).getAppliance(), false);
            	                        break;
            	                    default:
            	                        break;
            	                }
            			
            		}
                }
                break;
                default:
                	break;
        }        
        // The flag is still false only if no title row was drawn, which happens when every list is
        // empty or the mode is neither 1 nor 2. The separate row then gives the page its add
        // button.
        if (addButtonShown==false)   //增加设备行
            addAddDeviceRow();
        // Reset so the next call starts with the first title again.
        addButtonShown=false;
    }
   
    Device2 selectedDevice;
    Device selectedAppliance;
    /**
     * 处理设备层单击事件
     */
    void onDeviceClick(View v){
        // The tag is the Device2 that addDeviceView stored on the tile. Its id is remembered in
        // selectedDeviceId.
        Device2 info = (Device2) v.getTag();
        selectedDeviceId = info.getId();
        // Types without a case here do nothing on a tap.
        switch(info.getType())
        {
            case LightGeneral:
                switch(info.getState()){
                   // An unknown state is treated as off, so a tap turns the light on. A faulty
                   // switch, like faulty outlets and LEDs, only shows the message.
                   case UnKnow:
                       dataManager.wanClient.turnOn(info);
                        break;
                    case Close:
                        dataManager.wanClient.turnOn(info);
                        break;
                    case Open:
                        dataManager.wanClient.turnOff(info);
                        break;
                    case Fault:
                        Toast.makeText(this, "Uncontrollable failure device", Toast.LENGTH_LONG).show();
                        break;
                }
                 break;
            // The tile is remembered and its screen position recorded before showDialog, because
            // onCreateDialog places the popup from viewLocation.
            case Curtain:
                clickedDevice = info;
                v.getLocationOnScreen(viewLocation);
            	System.out.println("----View current loation in screen : ("+viewLocation[0]+","+viewLocation[1]+")");
                showDialog(DIALOG_CONTROL);
               break;
            // Outlets use openOutlet and closeOutlet instead of turnOn and turnOff, with the same
            // unknown-as-off rule as switches.
            case Outlet:
                switch(info.getState()){
                case UnKnow:
                    dataManager.wanClient.openOutlet(info);
                    break;
                case Close:
                    dataManager.wanClient.openOutlet(info);
                    break;
                case Open:
                    dataManager.wanClient.closeOutlet(info);
                    break;
                case Fault:
                    Toast.makeText(this, "Uncontrollable failure device", Toast.LENGTH_LONG).show();
                    break;
                }
                 break;
            // LED lights follow the switch rules: unknown or closed turns on, open turns off, and
            // fault only shows a message.
            case LED:
                System.out.println("------click:"+"LED.state:"+info.getState().toString());
                switch(info.getState()){
                case UnKnow:
                    dataManager.wanClient.turnOn(info);
                    break;
                case Close:
                    dataManager.wanClient.turnOn(info);
                    break;
                case Open:
                    dataManager.wanClient.turnOff(info);
                    break;
                case Fault:
                    Toast.makeText(this, "Uncontrollable with light switch off", Toast.LENGTH_LONG).show();
                    break;
                }
                break;
            	
           
        }

    }//onDeviceClick
        
    /**
     * A closed light shows black. Any other state, including unknown, shows the stored colour; for
     * example red 255, green 128, blue 0 gives Color.rgb(255, 128, 0).
     */
    private void setColorButton(Button colorbutton,Device2 device){
    	Log.d("", "----------------------------setColorButton:deviceid:"+device.getId());
    	DeviceState status=device.getState();
    	if(status==DeviceState.Close){
    		colorbutton.setBackgroundColor(Color.BLACK);
    	}else{
        int r = (int) device.getRed();
        int g = (int) device.getGreen();
        int b = (int) device.getBlue();
        colorbutton.setBackgroundColor(Color.rgb(r,g,b));
    	}
    }
    
    /**
     * Same colour rule as setColorButton, but the RGB values are written to the debug log, and it
     * is package-private so other classes in the package can call it.
     */
    void setColorButtonWithValues(Button colorbutton,Device2 device){
    	Log.d("", "----------------------------setColorButtonHandleColor:deviceid:"+device.getId()+","+device.getRed()+","+device.getGreen()+","+device.getBlue());
    	DeviceState status=device.getState();
    	if(status==DeviceState.Close){
    		colorbutton.setBackgroundColor(Color.BLACK);
    	}else{
        int r = (int) device.getRed();
        int g = (int) device.getGreen();
        int b = (int) device.getBlue();
        colorbutton.setBackgroundColor(Color.rgb(r,g,b));
    	}
    }
    
    /**
     * Add appliance to ui.
     * @param appliance appliance object
     * @param leftOrRight flag for left or right
     */
    private void addApplianceView(Device appliance, boolean leftOrRight)
    {
        // Full-width row parameters; they are used only when this item starts a new row.
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //如果是左边，新建一行
        if(leftOrRight)
        {
            rowLayout = new LinearLayout(getApplicationContext());
            rowLayout.setLayoutParams(rowParams);
            rowLayout.setGravity(Gravity.CENTER);
        }//if
        // Each cell has width 0 and weight 1, so the two cells of a row split its width equally.
        LinearLayout rowContentLayout = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        params.setMargins(7, 21, 7, 21);
        rowContentLayout.setLayoutParams(params);
        rowContentLayout.setGravity(Gravity.CENTER);

        //获取设备view
        int vw = screenWidth / 2 - AppConstants.VIEW_MARGIN;

        switch(appliance.getType())
        {
            case TV:
                TvView tvview = new TvView(this, null, vw);
                tvview.setName(appliance.getName());
                tvview.setTag(appliance);
                tvview.setAllBackgroundResource(R.drawable.i_bg_tv_open);
                // Click and long-press listeners receive this activity, and the appliance is
                // reachable from the view through its tag.
                tvview.setOnClickListener(new TvItemClickListener(this));
                tvview.setOnLongClickListener(new TvItemLongPressListener(this));
                rowContentLayout.addView(tvview);
                break;
            case AirConditioning:
                AirConditionerView acview = new AirConditionerView(this, null, vw);
                acview.setName(appliance.getName());
                acview.setTag(appliance);
                acview.setAllBackgroundResource(R.drawable.i_bg_condition_open);
                acview.setOnClickListener(new ConditionItemClickListener(this));
                acview.setOnLongClickListener(new ConditionItemLongPressListener(this));
                rowContentLayout.addView(acview);
                break;
            // An Empty placeholder is a blank view vw wide and vw*29/34 high; for vw 340 that is
            // 9860/34 = 290 pixels. It keeps the last cell of an odd-sized group the same size as
            // a real tile.
            case Empty:
                View item = new View(getApplicationContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(vw, vw * 29 / 34);
                item.setLayoutParams(lp);
                rowContentLayout.addView(item);
                break;
        }//switch

        // A left cell goes into the new row, which is not yet on screen. The right cell then
        // attaches the finished row to contentLayout.
        if(leftOrRight)
                rowLayout.addView(rowContentLayout);
        else
        {
                rowLayout.addView(rowContentLayout);
                contentLayout.addView(rowLayout);
        }
    }//addApplianceView

    /**
     * Add device to ui.
     * @param info device object
     * @param leftOrRight flag for left or right
     */
    private void addDeviceView(Device2 info, boolean leftOrRight)
    {
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if(leftOrRight)
        {
            rowLayout = new LinearLayout(getApplicationContext());
            rowLayout.setLayoutParams(rowParams);
            rowLayout.setGravity(Gravity.CENTER);
        }//if
        LinearLayout rowContentLayout = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
             0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        params.setMargins(7,21,7,21);
        rowContentLayout.setLayoutParams(params);
        rowContentLayout.setGravity(Gravity.CENTER);
        int vw = screenWidth / 2 - AppConstants.VIEW_MARGIN;
        switch(info.getType())
        {
            case LightGeneral:
            	SwitchView switchview = new SwitchView(this, null, vw);
            	switchview.setName(info.getName());
            	switchview.setTag(info);
            	// Tile ids are deviceId*1000+1; device 7 gets view id 7001. onColorSelected finds
            	// an LED tile again by the same formula.
            	switchview.setId(info.getId()*1000+1);
            	System.out.println("-----"+info.getName()+":"+info.getState().toString());
            	// Unknown is drawn as switched off, which matches onDeviceClick turning an unknown
            	// switch on.
            	switch(info.getState()){
            	 case UnKnow:
            		 switchview.setAllBackgroundResource(R.drawable.i_bg_switch_off);
                    break;
                 case Close:
                	 switchview.setAllBackgroundResource(R.drawable.i_bg_switch_off);
                    break;
                 case Open:
                	 switchview.setAllBackgroundResource(R.drawable.i_bg_switch_on);
                     break;
                 case Fault:
                	 switchview.setAllBackgroundResource(R.drawable.i_bg_switch_fault);
                    break;
            		
            	}
            	 switchview.setOnClickListener(new ElectricalClickListener(this));
                 switchview.setOnLongClickListener(new DeviceLongPressDialogListener(this));
                 rowContentLayout.addView(switchview);
            	
               
                break;
            case Curtain:
            	CurtainView curtainView = new CurtainView(this, null, vw);
                curtainView.setName(info.getName());
                curtainView.setTag(info);
                curtainView.setId(info.getId()*1000+1);
                System.out.println("-----"+info.getName()+":"+info.getState().toString());
                // Unknown and Alarm keep the view's own background, and any state not listed is
                // drawn as open.
                switch(info.getState()){
                 case UnKnow:
                    break;
                 case Close:
                	 curtainView.setAllBackgroundResource(R.drawable.i_bg_curtain_close);
                     break;
                 case Open:
                	 curtainView.setAllBackgroundResource(R.drawable.i_bg_curtain_open);
                     break;
                 case Fault:
                	 curtainView.setAllBackgroundResource(R.drawable.i_bg_curtain_fault);
                    break;
                 case Pause:
                	 curtainView.setAllBackgroundResource(R.drawable.i_bg_curtain_pause);
                     break;
                 case Alarm:

                    break;
                 default:
                	 curtainView.setAllBackgroundResource(R.drawable.i_bg_curtain_open);
                     break;
                }
                curtainView.setOnClickListener(new CurtainItemClickListener(this));
                curtainView.setOnLongClickListener(new DeviceLongPressListener(this));
                rowContentLayout.addView(curtainView);
                break;
            case Outlet:
                OutletView outletview = new OutletView(this, null, vw);
                outletview.setName(info.getName());
                outletview.setTag(info);
                outletview.setId(info.getId()*1000+1);
                System.out.println("-----"+info.getName()+":"+info.getState().toString());
                switch(info.getState()){
                 case UnKnow:
                	 outletview.setAllBackgroundResource(R.drawable.i_bg_outlet_close);
                    break;
                 case Close:
                	 outletview.setAllBackgroundResource(R.drawable.i_bg_outlet_close);
                     break;
                 case Open:
                	 outletview.setAllBackgroundResource(R.drawable.i_bg_outlet_open);
                     break;
                 case Fault:
                	 outletview.setAllBackgroundResource(R.drawable.i_bg_outlet_fault);
                    break;
                }
                outletview.setOnClickListener(new ElectricalClickListener(this));
                // Each type gets its own long-press listener class: the switch, curtain, outlet
                // and LED listeners all differ.
                outletview.setOnLongClickListener(new ElectricalTagLongClickListener(this));
                rowContentLayout.addView(outletview);
                break;
            case LED:

            	System.out.println("--------加载led:"+info.getName()+":"+info.getState().toString()+",ledid:"+info.getId());
                // ItemView takes ledThemeList, so loadData must have filled it before this runs.
                ItemView ledview = new ItemView(this, null, vw,this.ledThemeList,info);
                // The LED tile reports theme and colour choices back to this activity through the
                // listener interfaces it implements.
                ledview.setThemeListener(this);
                ledview.setColorListener(this);
                ledview.setName(info.getName());
                ledview.setTag(info);
                ledview.setId(info.getId()*1000+1);
                // A missing theme, or a theme with id 0, counts as none and clears the tile's
                // theme display.
                LedTheme ledTheme=this.ledManager.findByDeviceId(info.getId());
                if(ledTheme==null||ledTheme.getId()==0)
                	ledview.clearTheme();
                else
                	ledview.setItem(ledTheme);
                setLedIcon(ledview, info);
                ledview.setOnClickListener(new ElectricalClickListener(this));
                ledview.setOnLongClickListener(new DeviceTagLongPressListener(this));
                rowContentLayout.addView(ledview);
                break;
            case Empty:
            	View item = new View(getApplicationContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(vw, vw * 29 / 34);
                item.setLayoutParams(lp);
                rowContentLayout.addView(item);
                break;
        }//switch

        if(leftOrRight)
                rowLayout.addView(rowContentLayout);
        else
        {
                rowLayout.addView(rowContentLayout);
                contentLayout.addView(rowLayout);
        }
    }//addDeviceView
    
    /**
     * 设置led上显示的图标
     */
   private void setLedIcon(ItemView item,Device2 device){
	   // The icon name must end in ".png"; otherwise the tile keeps its current image and
	   // background. The state is inserted before the extension, so "bulb.png" on an open light
	   // loads assets/iconstate/bulb_open.png.
	   String tmpName = device.getIconPath();
	   if(!tmpName.isEmpty() && tmpName.endsWith(".png"))
       {
		   tmpName=tmpName.replace(".png", "");
           String path = "";
           // Only closed and open lights get their colour button refreshed. Unregistered changes
           // only the icon, and fault and every other state use the fault background and icon.
           switch(device.getState()){
			case Close:
				item.setAllBackgroundResource(R.drawable.i_bg_light_close);
				path = tmpName + "_close";
				setColorButton(item.getColorButton(), device);
				break;
			case Open:
				item.setAllBackgroundResource(R.drawable.i_bg_light_open);
				path = tmpName + "_open";
				setColorButton(item.getColorButton(), device);
				break;
			case Unregistered:
				path = tmpName + "_unregistered";
				break;
			case Fault:
				item.setAllBackgroundResource(R.drawable.i_bg_light_fault);
				path = tmpName + "_fault";
				break;
			default:
				item.setAllBackgroundResource(R.drawable.i_bg_light_fault);
				path = tmpName + "_fault";
				break;
           }
           path = path + ".png";
           InputStream inputStream = null;
           try {
               // A missing asset is only logged, and the tile keeps its old image.
               inputStream = getResources().getAssets().open("iconstate/" + path);
           }
           catch (IOException ex) {
               ex.printStackTrace();
               System.out.println("----led加载icon出错,路径：" + path);
           }

           if (inputStream != null) {
               // The bitmap currently in the ImageView is recycled before the new one is set,
               // freeing its pixels. The check skips a drawable that is missing or already
               // recycled.
               BitmapDrawable bd = (BitmapDrawable) item.getImage().getDrawable();
               if (bd != null && !bd.getBitmap().isRecycled())
                   bd.getBitmap().recycle();
               // BitmapFactory.decodeStream returns null when the asset cannot be decoded.
               Bitmap bm = BitmapFactory.decodeStream(inputStream);
               item.getImage().setImageBitmap(bm);
               try {
                   inputStream.close();
               } catch (IOException e) {
                   e.printStackTrace();
               }
           }
       }//if
   }
   
   /**
    * Inserts the colour as a hex string such as "#FF8000" into ThemeSolidColor, with IsLike 0,
    * through the lan client. onColorSelected calls it only when no theme is active.
    */
   private void saveThemeColor(String hex){
       // The request id is kept so onInsertResult can recognise this insert's response and only then
       // trim the stored colours.
       colorRequestId = dataManager.nextSequence();
       String []columns = new String[]{"Color", "IsLike"};
       Object []columnsValue = new Object[]{hex, 0};
       dataManager.lanClient.insert(colorRequestId, "ThemeSolidColor", columns,columnsValue);
   }
    /**
     *
     * @param headerName row label
     */
    private void addTitleRow(String headerName,boolean iffirst)
    {
        // The row height scales 90 design pixels to the screen width; a 1080-pixel screen gives
        // 1080*90/720 = 135.
        int vh = (int)(screenWidth * 90 / 720.0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, vh);
        rowLayout = new LinearLayout(getApplicationContext());
        rowLayout.setLayoutParams(params);
        if (iffirst)
            rowLayout.setBackgroundResource(R.drawable.i_bg_dianqi_title_first);
        else
            rowLayout.setBackgroundResource(R.drawable.i_bg_dianqi_title);
        rowLayout.setGravity(Gravity.CENTER_VERTICAL);
        TextView room = new TextView(getApplicationContext());
        room.setText(headerName);
        room.setTextSize(18);
        room.setTextColor(Color.rgb(88, 93, 111));
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        tp.weight = 1;
        tp.setMargins(30, 0, 0, 0);

        room.setLayoutParams(tp);
        room.setGravity(Gravity.CENTER_VERTICAL);
        rowLayout.addView(room);

        // The sort button is 60 by 52 design pixels and the add button is a 52-pixel square. On a
        // 1080-pixel screen that is 90 by 78 and 78 by 78.
        int btnwidth = (int)(screenWidth * 60 / 720.0);
        int btnheight = (int)(screenWidth * 52 / 720.0);
        
        // Only the first title gets the add and sort buttons. Setting addButtonShown here is what
        // tells buildLayout to skip the separate add-device row.
        if (iffirst){
            addButtonShown = true;
            Button adddev=new Button(getApplicationContext());
            adddev.setBackgroundResource(R.drawable.i_icon_adddevice_selector);
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(btnheight, btnheight);
            btnParams.setMargins(0, 0, 40, 0);
            adddev.setLayoutParams(btnParams);
            adddev.setOnClickListener(new SettingClickListener(this));
            rowLayout.addView(adddev);         
            Button sort = new Button(getApplicationContext());
            sort.setBackgroundResource(R.drawable.i_icon_dianqi_fenlei_selector);
            btnParams = new LinearLayout.LayoutParams(btnwidth, btnheight);
            btnParams.setMargins(0, 0, 40, 0);
            sort.setLayoutParams(btnParams);
            sort.setOnClickListener(new SortClickListener(this));
            rowLayout.addView(sort);
        }        
        contentLayout.addView(rowLayout);
    }//addTitleRow
    
   /**
    * Id of the last tapped device tile.
    */
   private int selectedDeviceId = -1; 
    /**
     * write log
     */
    final void writeLog(String summary) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(new Date());

        String userName = app.getLoginUser().getName();
        String clientType = app.getPlatform();
        String parms[] = new String[] { "Time", "Content",
                "Module", "UserName", "Client",
                "Room", "Status" };
        Object[] values = new Object[] { time, summary, "", userName, clientType, "", "" };
        dataManager.lanClient.insert(dataManager.nextSequence(), "Log", parms, values);
    }
    
    /**
     * Rebuilds every list that buildLayout reads. It must run before buildLayout, and onCreate and
     * onActivityResult call them in that order. Type mode takes appliances from applianceList.
     * Room mode takes them from each infrared partner in the room, through applianceManager.
     */
    final void loadData(){
        //清空分组ArrayList
        roomGroups.clear();
        //获取灯主题
        ledThemeList=ledManager.getThemes();
        // Fresh lists each time, so devices removed since the last load do not linger.
        curtainList = null; curtainList = new ArrayList();
        outletList = null; outletList = new ArrayList();
        ledList = null; ledList = new ArrayList();
        switchList = null;switchList = new ArrayList();
        tvList = null; tvList = new ArrayList();
        acList = null; acList = new ArrayList();

        // Devices with a null type are skipped, and types other than the four listed here do not
        // appear in type mode. An IRPartner is used only in the room pass below.
        for(Device2 obj : (ArrayList<Device2>) deviceList)
        {
            Device2 seticon = new Device2();
            DeviceType2 type = obj.getType();
            if(type != null)
            {
                switch(obj.getType())
                {
                    case LightGeneral:
                        switchList.add(obj);
                        break;
                    case Curtain:
                        curtainList.add(obj);
                        break;
                    case Outlet:
                        outletList.add(obj);
                        break;
                    case LED:
                        ledList.add(obj);
                        break;
                }
            }//if
        }//for

        // Only TV and air-conditioning appliances are shown in type mode; other appliance types
        // are dropped here.
        for(Device obj : (ArrayList<Device>) applianceList )
        {
            Device seticon = new Device();
            
            switch(obj.getType())
            {
                case TV:
                    tvList.add(obj);
                    break;
                case AirConditioning:
                    acList.add(obj);
                    break;
            }//switch
        }//for
        //添加空白设备
        if(outletList.size() > 0 && outletList.size() % 2 !=0) {
            Device2 empty = new Device2();
            empty.setType(DeviceType2.Empty);
            outletList.add(empty);
        }//if
        if (curtainList.size() > 0 && curtainList.size() % 2 !=0) {
            Device2 empty = new Device2();
            empty.setType(DeviceType2.Empty);
            curtainList.add(empty);
        }//if
        if(ledList.size() > 0 && ledList.size() % 2 !=0) {
            Device2 empty = new Device2();
            empty.setType(DeviceType2.Empty);
            ledList.add(empty);
        }//if
        if(switchList.size() > 0 && switchList.size() % 2 !=0) {
            Device2 empty = new Device2();
            empty.setType(DeviceType2.Empty);
            switchList.add(empty);
        }//if

        if(tvList.size() > 0 && tvList.size() % 2 !=0){
            Device p = new Device();
            p.setType(DeviceType.Empty);
            tvList.add(p);
        }// if
        if(acList.size() > 0 && acList.size() % 2 !=0) {
            Device p = new Device();
            p.setType(DeviceType.Empty);
            acList.add(p);
        }//if
        // Every device is checked against every room, and a device whose room id matches no room
        // appears in no room group.
        rooms = roomManager.getRoomList();
        //添加所有设备到房间内
        for(House room : (ArrayList<House>) rooms )
        {
             ArrayList ttlist = new ArrayList();
             Map mapobj =new HashMap();
        	for(Device2 device : (ArrayList<Device2>) deviceList)
            {
        		if(device.getType()!=null){

        		// The four standalone types in this room become kind 1 items that wrap the same
        		// Device2 object.
        		if(device.getRoomId()==room.getId() && (device.getType()==DeviceType2.Outlet||device.getType()==DeviceType2.LED||device.getType()==DeviceType2.LightGeneral||device.getType()==DeviceType2.Curtain))//加入独立设备
        		{
                    Device2 tf = new Device2();
                    RoomItem tb=new RoomItem();
                    tb.setKind(1);
                    tf=device;
                    tb.setDevice(tf);
                    ttlist.add(tb);
        		}else if(device.getRoomId()==room.getId() && device.getType() == DeviceType2.IRPartner)//加入红外遥控董设备，重新组装
        		{
        			ArrayList irlist = new ArrayList();
        			irlist=applianceManager.listByPartnerId(device.getId());
        			for(int i=0;i<irlist.size();i++){
                        Device ta= new Device();
                        ta=(Device) irlist.get(i);
                        RoomItem tb=new RoomItem();
                        tb.setKind(2);
                        tb.setAppliance(ta);
                        ttlist.add(tb);
        			}//for
        			
        		}
        		}
            }//for
        	// Rooms with no items are not added, so mode 2 shows no header for them.
        	if(ttlist.size()>0){
        		mapobj.put("beanlist", ttlist);
        		mapobj.put("room", room);
        		roomGroups.add(mapobj);
        	}
        }//for-rooms-roomgroups
        
        // Same even-size rule as the type lists, using a kind 1 item that wraps an Empty Device2,
        // so the room loop in buildLayout draws a blank cell for it.
        for(int roomsid=0;roomsid<roomGroups.size();roomsid++){
    		Map roomobj=(Map)roomGroups.get(roomsid);
    		ArrayList tmplist=(ArrayList)roomobj.get("beanlist");
        	//添加空白分组,保证偶数个排列
            if(tmplist.size() > 0 && tmplist.size() % 2 !=0) {
            	Device2 empty = new Device2();
            	RoomItem tb=new RoomItem();
            	empty.setType(DeviceType2.Empty);
            	tb.setKind(1);
            	tb.setDevice(empty);
                tmplist.add(tb);
            }//if
    	}//for

    }
    /**
     * Draws a header-height row with only a right-aligned add button. It uses the first-header
     * background and the same SettingClickListener as the add button in addTitleRow.
     */
    private void addAddDeviceRow() {
        int vh = (int) (screenWidth * 90 / 720.0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, vh);
        rowLayout = new LinearLayout(getApplicationContext());
        rowLayout.setLayoutParams(params);
        rowLayout.setBackgroundResource(R.drawable.i_bg_dianqi_title_first);
        rowLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Button
        int height = (int) (screenWidth * 52 / 720.0);
        final Button addBtn = new Button(getApplicationContext());
        addBtn.setBackgroundResource(R.drawable.i_icon_adddevice_selector);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                height, height);
        btnParams.setMargins(0, 0, 40, 0);
        addBtn.setLayoutParams(btnParams);
        addBtn.setOnClickListener(new SettingClickListener(this));
        rowLayout.addView(addBtn);
        contentLayout.addView(rowLayout);
    }//addAddDeviceRow
    
    /** 显示可添加设备类型对话框. */
    final void showDeviceTypeDialog() {
        // Two choices with the first preselected; DeviceTypeDialogListener handles the selection
        // and Cancel only closes the dialog.
        new AlertDialog.Builder(this).setTitle("Type of device")
                .setSingleChoiceItems(new String[] {"General device", "IP camera"}, 0, new DeviceTypeDialogListener(this))
                .setNegativeButton("Cancel", null).show();
    }// showDeviceTypeDialog
    
    /**
     * Reads the stored colours through a new ColorDao, passing false to loadColors, and sends one
     * lan delete per surplus entry.
     */
    private void trimOldColors(){
        ColorDao dao = new ColorDao(this);
        List<ColorItem> items = dao.loadColors(false);
        
        // Only the first size-8 entries, in the order loadColors(false) returns them, are deleted,
        // leaving eight. With 11 stored colours, indexes 0 to 2 are removed. Each delete takes its
        // own sequence number, so requestId ends up holding the last one.
        if(items!=null && items.size()>8){
            for (int i = 0; i < items.size()-8; i++) {
		 requestId = dataManager.nextSequence();
                 String []columns = new String[]{"ID"}; //ID
                 Object []columnsValue = new Object[]{((ColorItem)items.get(i)).getId()};
                 dataManager.lanClient.delete(requestId,"ThemeSolidColor",columns,columnsValue);
          }
        }
    }//trimOldColors
    
    /**
     * Open appliance edit view.
     */
    final void openApplianceEdit() {
        // Sends the selected appliance and its infrared partner to the edit screen. It is started
        // for result, so onActivityResult reloads and redraws the page when it closes.
        Intent intent = new Intent(this, ActivitySetAppliancesEdit.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.lenovo.bean.appliances", selectedAppliance);
        Device2 partner = new DeviceDao(this).getDevice(selectedAppliance.getRoomId());
        // The partner device is looked up with getDevice using the appliance's partner id. If it is
        // not found, the edit screen is not opened.
        if (partner == null) {
            Toast.makeText(this, "The corresponding infrared partner has been deleted!",
                Toast.LENGTH_LONG).show();
        }
        else {
            bundle.putSerializable("com.lenovo.bean.device", partner);
            intent.putExtras(bundle);
            startActivityForResult(intent, 0);
        }// if(partner)
    }//openApplianceEdit 
    /**
     * 打开设备设置
     */
    final void openDeviceSettings(){
    	 // Chooses the settings screen from the selected device's type and passes only the device
    	 // id under "devid". The result returns through onActivityResult, which reloads the page.
    	 Intent intent = new Intent();
         switch(selectedDevice.getType())
         {
             case LightGeneral: //开关
                 intent.setClass(this, ActivitySetDeviceSwitch.class);
                 break;
             case Curtain://窗帘
                 intent.setClass(this, ActivitySetDeviceCurtain.class);
                 break;
             case IRPartner:
                 intent.setClass(this, ActivitySetDeviceIrRemote.class);//红外转发器
                 break;
             case SecuritySmoke:
                 intent.setClass(this, ActivitySetDeviceSmoke.class);//烟雾
                 break;
             case SecurityGas:
                 intent.setClass(this, ActivitySetDeviceGas.class);//煤气
                 break;
             case SecurityDoor:
                 intent.setClass(this, ActivitySetDeviceMenci.class);//门磁
                 break;
             case SecurityInfrared:
                 intent.setClass(this, ActivitySetDeviceHongwai.class);//红外
                 break;
             case SensorWD:
                 intent.setClass(this, ActivitySetDeviceTemperature.class);//温度
                 break;
             case SensorSD:
                 intent.setClass(this, ActivitySetDeviceHumidity.class);//湿度
                 break;
             case Outlet:
                 intent.setClass(this, ActivitySetDeviceOutlet.class);//插座
                 break;
             case LED:
                 intent.setClass(this, ActivitySetDeviceLed.class);//灯设备
                 break;
             case IPCamera: // IP camera
                 // An IP camera that already has a camera record opens its settings. Otherwise the
                 // camera detail screen is opened to enter the details again.
                 if(ipCameraHelper.findByDeviceId(selectedDevice.getId())!=null){
                     intent.setClass(this, ActivitySetDeviceIpCamera.class);
                 }else{
                     intent.setClass(this, ActivityNewIpCameraDetailAgain.class);
                 }
                 break;
         } //switch
         Bundle bundle = new Bundle();
         bundle.putInt("devid", selectedDevice.getId());
         intent.putExtras(bundle);
         startActivityForResult(intent, 0);
    }//open
    
    private FavoriteManager  favoriteManager = null;
    /**
     * The fields below are filled by onPrepareDialog for the detail dialog and read by its button
     * listeners.
     */
    Favorite favoriteBean;
    boolean faultFlag = false;
    boolean favoriteFlag = false;
    int favoriteCount = 0;
    /**
     * Requires a network. It shows the progress dialog, then sends a Device delete by ID and a
     * Favorite delete by ContentID and ContentType "Device". Each response reaches onDeleteResult
     * separately, so one device removal posts two delayed handler messages.
     */
    final void deleteCurrentDevice(){
        if(NetworkUtil.isNetworkAvailable(this))
        {
            showDeleteProgress();
            if(progressDialog.isShowing())
            {
                //delete device right now
                favoriteRequestId = dataManager.nextSequence();
                String []parms = new String[]{"ID"}; //ID
                Object[] values = new Object[]{selectedDevice.getId()};
                dataManager.lanClient.delete(favoriteRequestId, "Device", parms, values);

                //同时删除用户最爱设备
                favoriteRequestId = dataManager.nextSequence();
                String []parms_2 = new String[]{"ContentID","ContentType"};
                Object []columnsValue_2 = new Object[]{selectedDevice.getId(),ContentType.Device.toString()};
                dataManager.lanClient.delete(favoriteRequestId, "Favorite", parms_2, columnsValue_2);
            }//if
        }//if
        else
            Toast.makeText(this, "Network is unavailable.", 1000).show();
    }
    
    /**
     * Shows an indeterminate, non-cancelable progress dialog and starts DeleteProgressRunnable on
     * a new thread while the dialog is showing.
     */
    void showDeleteProgress() {
        deleteCount = 0;
        progressDialog = ProgressDialog.show(this, "Request to delet", "Deleting, please wait...",
                true);
        progressDialog.setCancelable(false);
               
        if (progressDialog.isShowing())
        {
            new Thread(new DeleteProgressRunnable(this)).start();
        }
    }//showDeleteProgress

    /**
     * Called by showDialog. A unknown id returns null, so no dialog is shown.
     */
    @Override
    protected Dialog onCreateDialog(int id){
        Dialog dialog = null;
        switch(id){
            case DIALOG_CONTROL:
            	controlDialog = new CurtainSelectDialog(this);
    			controlDialog.setCancelable(false);
    			controlDialog.setCanceledOnTouchOutside(false);
    			Window window = controlDialog.getWindow();
    			
    			// With TOP|LEFT gravity, lp.x and lp.y are offsets from the top-left corner. A
    			// curtain tile at (360, 500) places a 200 by 100 pixel popup at (370, 400).
    			window.setGravity(Gravity.TOP | Gravity.LEFT);
    			WindowManager.LayoutParams lp = window.getAttributes();
    			// onCreateDialog runs only on the first showDialog for this id, so later showings
    			// reuse the window attributes set here. onPrepareDialog runs on every showing.
    			lp.x = viewLocation[0]+10;
    			lp.y = viewLocation[1] - 100;
    			lp.width = 200;
    			lp.height = 100;
    			lp.alpha = 1.0f; // 透明度
    			window.setAttributes(lp);
    			
    			dialog = controlDialog;
    			break;
            // Device detail and appliance detail share the same FavoriteDeleteDialog type;
            // onPrepareDialog fills detailDialog differently for each id.
            case 0:
                detailDialog = new FavoriteDeleteDialog(this);
                dialog = detailDialog;
                break;
            case 1:
                detailDialog = new FavoriteDeleteDialog(this);
                dialog = detailDialog;
                break;
            default:
                break;
        }//switch
        return dialog;
    }//created

    /**
     * Runs before every showing of a managed dialog. It rebinds all buttons with listeners that
     * receive this activity and the dialog id, so they act on the current selectedDevice or
     * selectedAppliance.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog){
        switch (id) {
            case DIALOG_CONTROL:
            	// The curtain popup's open, pause, close and cancel parts each get their own
            	// listener. They can use clickedDevice, which onDeviceClick set before showing the
            	// popup.
            	LinearLayout openLayout=(LinearLayout)controlDialog.findViewById(R.id.id_lay_open);
				openLayout.setOnClickListener(new CurtainOpenClickListener(this));
				
				LinearLayout pauseLayout=(LinearLayout)controlDialog.findViewById(R.id.id_lay_pause);
				pauseLayout.setOnClickListener(new CurtainPauseClickListener(this));
				
				LinearLayout closeLayout=(LinearLayout)controlDialog.findViewById(R.id.id_lay_close);
				closeLayout.setOnClickListener(new CurtainCloseClickListener(this));
				
				Button btncancel=(Button)controlDialog.findViewById(R.id.id_btn_cancel);
				btncancel.setOnClickListener(new CurtainCancelClickListener(this));
            	
            	
         	break;
            case DIALOG_DEVICE_DETAIL:
					detailDialog = (FavoriteDeleteDialog) dialog;
					TextView title = (TextView) detailDialog.findViewById(R.id.id_title_name);
                    final Button deleteB = (Button) detailDialog.findViewById(R.id.id_btn_delete);
                    final Button editB = (Button) detailDialog.findViewById(R.id.id_btn_edit);
                    final Button favoritesB = (Button) detailDialog.findViewById(R.id.id_btn_favorite);
                    final Button backB = (Button) detailDialog.findViewById(R.id.id_btn_back);
                    // The id offered for a new favourite is one past the current maximum; a
                    // maximum of 12 gives 13, and -1 from getMaxId gives 1.
                    int maxId=favoriteManager.getMaxId();
                    	
                        title.setText(selectedDevice.getName());
                        //fault flag
                        if(selectedDevice.getState() == DeviceState.Fault)
                            faultFlag = true;
                        else
                            faultFlag = false;
                        //check favorites flag
                        favoriteBean = new Favorite();
                        favoriteBean.setContentType(ContentType.Device);
                        favoriteBean.setContentId(selectedDevice.getId());                     
                        favoriteCount=favoriteManager.getFavoriteCount();
                        favoriteBean.setId(maxId!=-1?maxId+1:1);                        
                        favoriteFlag = favoriteManager.isFavorite(favoriteBean);
                        // favoriteFlag, from isFavorite, selects the filled or empty favourite
                        // background.
                        if(!favoriteFlag)
                        {
                            favoritesB.setBackgroundResource(R.drawable.i_bg_favorite_no);
                        }
                        else
                        {
                            favoritesB.setBackgroundResource(R.drawable.i_bg_favorite_yes);
                        }

                    //favorites
                    favoritesB.setOnClickListener(new FavoriteClickListener(this, favoritesB, id));
                    //delete
                    deleteB.setOnClickListener(new DeleteClickListener(this, id));
                    //edit
                    editB.setOnClickListener(new EditClickListener(this, id));
                    //back
                    backB.setOnClickListener(new BackClickListener(this, id));
                break;
            case DIALOG_APPLIANCE_DETAIL:
					detailDialog = (FavoriteDeleteDialog) dialog;
					TextView applianceTitle = (TextView) detailDialog.findViewById(R.id.id_title_name);
                    final Button applianceDeleteB = (Button) detailDialog.findViewById(R.id.id_btn_delete);
                    final Button applianceFavoritesB = (Button) detailDialog.findViewById(R.id.id_btn_favorite);
                    final Button applianceEditB = (Button) detailDialog.findViewById(R.id.id_btn_edit);
                    final Button applianceBackB = (Button) detailDialog.findViewById(R.id.id_btn_back);
                    int applianceMaxId=favoriteManager.getMaxId();
                        applianceTitle.setText(selectedAppliance.getName());
                        //fault flag for infrared partner
                        Device2 infrared = new DeviceDao(this).getDevice(selectedAppliance.getRoomId());
                        if(infrared != null){
                            faultFlag = infrared.getState() == DeviceState.Fault;
                        }
                        //check favorites flag
                        favoriteBean = new Favorite();
                        favoriteBean.setContentType(ContentType.Appliances);
                        favoriteBean.setContentId(selectedAppliance.getId());                        
                        
                        favoriteCount=favoriteManager.getFavoriteCount();
                        favoriteBean.setId(applianceMaxId!=-1?applianceMaxId+1:1);
                        
                       
                        favoriteFlag = favoriteManager.isFavorite(favoriteBean);
                        
                        if(!favoriteFlag)
                        {
                            applianceFavoritesB.setBackgroundResource(R.drawable.i_bg_favorite_no);
                        }
                        else
                        {
                            applianceFavoritesB.setBackgroundResource(R.drawable.i_bg_favorite_yes);
                        }
                    //favorites
                    applianceFavoritesB.setOnClickListener(new FavoriteClickListener(this, applianceFavoritesB, id));
                    //edit
                    applianceEditB.setOnClickListener(new ApplianceEditClickListener(this, id));
                    //delete
                    applianceDeleteB.setOnClickListener(new ElectricalApplianceDeleteClickListener(this, id));
                    //back
                    applianceBackB.setOnClickListener(new BackClickListener(this, id));
                break;
            default:
                break;
        }//switch
        super.onPrepareDialog(id, dialog);
    }
    
    /**
     * Order matters. The layout must be set before findViewById, listeners are registered before
     * any query, the screen width is known before tiles are sized, and the managers exist before
     * loadData reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_activity_dianqi);
        contentLayout = (LinearLayout) findViewById(R.id.id_lay_content);
        //获取app全局对象
        app = (App) getApplication();
        // Registers this activity with the App; onDeviceDetailChanged checks
        // app.getElectricalActivity() before scheduling a reload, and onDestroy sets it back to
        // null.
        app.setElectricalActivity(this);
        //缓存操作
        dataManager = app.getClient();
        // Registers for device, change, response and LED callbacks. onDestroy removes them again,
        // the response listener only while it is still this page's.
        dataManager.wanClient.addDeviceListener((DeviceListener) this);
        dataManager.wanClient.addDeviceChangeListener((DeviceChangeListener) this);
        dataManager.lanClient.setResponseListener((ResponseListener) this);
        dataManager.lanClient.addLedChangeListener((LedChangeListener) this);
        //获取屏幕尺寸
        screenWidth = app.getScreenWidth();

        this.ledManager=new LedManager(this);
        infraredManager = new InfraredManager(this);
        roomManager = new RoomDao(ActivityElectrical.this);
        favoriteManager = new FavoriteManager(ActivityElectrical.this);
        applianceManager = new ApplianceDao(ActivityElectrical.this);
        ipCameraHelper = new CameraStore(ActivityElectrical.this);
        //取得缓存数据
        deviceList = dataManager.deviceList;
        // The first draw uses cached data. queryDevices(DeviceType2.All) at the end asks for the
        // current devices, whose reports arrive through the listener callbacks.
        applianceList = applianceManager.listSorted(SortField.Type);

        //数据分组
        loadData();
        //建立界面
        if(app.getLayoutMode()==2)
        	buildLayout(2);
        else 
        	buildLayout(1);
        
        dataManager.wanClient.queryDevices(DeviceType2.All);
    }//onCreate
    
    /**
     * Every screen started for result comes back here, whatever the request or result code. The
     * page reloads its lists and redraws, and reloadPending is cleared so onDeviceDetailChanged
     * can schedule a reload again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        reloadPending=false;
        deviceList = dataManager.deviceList;
        applianceList = applianceManager.listSorted(SortField.Type);
        loadData();
        
        //建立界面
        if (app.getLayoutMode()==2)
        	buildLayout(2);
        else
        	buildLayout(1);

    }//onActivityResult
    
    @Override
    protected void onResume() {
        // Taken again: the screens this page starts take the response listener and drop it.
        dataManager.lanClient.setResponseListener((ResponseListener) this);
        super.onResume();
    }//onResume

    /**
     * Removes the listeners in the reverse order of onCreate and clears this activity from the App
     * before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        Logger.log(LogLevel.INFO, TAG, "onDestroy()", "销毁");
        dataManager.wanClient.removeDeviceListener((DeviceListener) this);
        dataManager.wanClient.removeDeviceChangeListener((DeviceChangeListener) this);
        dataManager.lanClient.removeLedChangeListener((LedChangeListener) this);
        dataManager.lanClient.clearResponseListener(this);
        app.setElectricalActivity((ActivityElectrical) null);
        super.onDestroy();
    }//onDestroy

	@Override
	public void onLedValueChanged(Device2 device, int first, int second) {
	}//onLedValueChanged

	/**
	 * 网关报告的颜色：由 themeHandler 在界面线程交给缓存的设备
	 */
	@Override
	public void onColorSet(Device2 device) {
		themeHandler.sendMessage(themeHandler.obtainMessage(0, device));
	}//onColorSet

    /**
     * 设置选择的色组
     */
	@Override
	public void onThemeSet(Device2 device,LedTheme theme) {
		// The device id travels in what and the theme in obj, so ledHandler receives the id but
		// not the Device2 object.
		Message msg=new Message();
		msg.what=device.getId();
		msg.obj=theme;
		ledHandler.sendMessage(msg);
		
	}//onThemeSet

	@Override
	public void onInsertResult(Object sender, long requestid, boolean result,
			String errMsg) {
		if (result){
	            // Trimming waits until the insert of the new colour succeeds, so the count read in
	            // trimOldColors already includes it. Other inserts and failed ones are ignored.
	            if(requestid==colorRequestId){//等待回写完成,再去触发trim
	            	trimOldColors();
	            }
	        }
		
	}//onInsertResult

	/**
	 * Turns the light on and applies the theme through the wan client when it exists, then always
	 * sends a lan update: theme 3 on device 7 sets ThemeID 3 where DeviceID is 7 in LEDDetail.
	 */
	@Override
	public void onEditTheme(Device2 device,LedTheme theme) 
	{
        if(dataManager.wanClient != null)
        {
            dataManager.wanClient.turnOn(device);
        }
         
        if (dataManager.wanClient != null)
             dataManager.wanClient.applyTheme(device, theme);
	 themeRequestId = dataManager.nextSequence();
        String []parms = new String[]{"ThemeID"};
        Object []values = new Object[]{theme.getId()};
        String []cs = new String[]{"DeviceID"};
        Object []vs= new Object[]{device.getId()};
        dataManager.lanClient.update(themeRequestId, "LEDDetail", parms, values, cs, vs);

	}//onEditTheme

	@Override
	public void onUpdateResult(Object sender, long requestid, boolean result,
			String errMsg) {
	}//onUpdateResult

	@Override
	public void onDeleteResult(Object sender, long requestid, boolean result,
			String errMsg) {
		Logger.log(LogLevel.INFO, TAG, "OnRspDelete",
				"--" + String.format("删除设备： id = %d, result = %s, reason = %s",
				Long.valueOf(requestid), Boolean.valueOf(result), errMsg));
		// Every delete response, whatever its id or result, posts message 1 to deleteHandler after
		// one second.
		deleteHandler.sendEmptyMessageDelayed(1, 1000L);
	}//onDeleteResult
	
	   //颜色轮回调
    public void onColorSelected(int r, int g, int b) {
        // targetDevice is the device onColorRequest last stored. The light is turned on first,
        // then the cached Device2 is changed in place, so later redraws through setColorButton
        // show the new RGB.
        if(targetDevice!=null&&dataManager.wanClient!=null){
            dataManager.wanClient.turnOn(targetDevice);
        }
        if (targetDevice != null) {                          
            Device2 device = targetDevice;
            device.setRed(r);
            device.setGreen(g);
            device.setBlue(b);
            dataManager.wanClient.setColor(device);
            // Finds the LED tile by the deviceId*1000+1 id set in addDeviceView, and clears its
            // theme because a single colour replaces it.
            ItemView target = (ItemView) findViewById(device.getId()*1000+1);            
            if (target != null)
                target.clearTheme();
        }
        // When no theme is active, the colour is saved as upper-case hex, so 255, 128, 0 is stored
        // as "#FF8000". This runs even when targetDevice is null.
        if (AppConstants.activeTheme == null)
            saveThemeColor(String.format("#%02X%02X%02X", r, g, b));
        
    }
    
    /**
     * The LED whose colour button opened the colour screen, and the curtain tile tapped last.
     */
    private Device2 targetDevice;
    Device2 clickedDevice = null;
    
    @Override
    public void onColorRequest(Device2 device) {
       
        // The colour screen is started with startActivity, not for result, so onActivityResult
        // does not run when it closes. setPickingThemeColor(false) is set on the App before it
        // opens.
        targetDevice=device;
        app.setPickingThemeColor(false);
        Intent intent = new Intent();
        intent.setClass(this, ActivityColor.class);
        startActivity(intent);        
    }//onColorRequest
    
    @Override
    public void onDeviceAdded(Device2 device) {
        // Passed to stateHandler with what 2.
        Message msg=new Message();
	msg.what=2;
	msg.obj=device;
        stateHandler.sendMessage(msg);
    }

    @Override
    public void onDeviceDeleted(Device2 device) {
    }

    @Override
    public void onDeviceDetailChanged(Device2 dev)
    {
    	Log.e(TAG, "重新加载数据");
        // In the shown code, only onActivityResult sets reloadPending back to false. Until then,
        // further detail changes do not post more reload messages.
        if(app.getElectricalActivity() != null && !reloadPending)
        { 
            Message msg = new Message();
            msg.what = 0;
            msg.obj = dev;
        reloadHandler.sendMessage(msg);
        reloadPending = true;
        }
    }//onDeviceDetailChanged

    @Override
    public void onDeviceStateChanged(Device2 device) {
        //State change notification
        Logger.log(LogLevel.INFO, TAG, "DeviceStateChangedHandle", "--" + device.getName() + "--state:" + device.getState().toString());
        // Passed to stateHandler with what 1.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = device;
        stateHandler.sendMessage(msg);
    }

    @Override
    public void onDeviceRemoved(Device2 device)
    {
        // Passed to stateHandler with what 3.
        Message msg = new Message();
        msg.what = 3;
        msg.obj = device;
        stateHandler.sendMessage(msg);
    }
}//ActivityElectrical
