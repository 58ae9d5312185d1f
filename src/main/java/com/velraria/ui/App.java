/*
 * Holds app-wide state shared across screens: the client core, the logged-in and selected users,
 * screen size and layout settings, and references that several activities register with it.
 * onCreate points the database directory at the app's database path and gets the DbHelper
 * instance. The app also acts as its own LED theme callback: onThemeChanged turns the device on
 * and then applies the theme through the client's WAN channel, so setClient must have been called
 * first.
 */
package com.velraria.ui;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import com.torvelin.client.ClientCore;
import com.torvelin.net.Connection;
import com.torvelin.net.DataListener;

/**
 * 程序全局的一些配置项
 */
public class App extends Application implements DataListener, LedThemeCallback {
	
	private com.torvelin.model.User selectedUser;//当前选中的用户
	private com.torvelin.model.User loginUser;//登录的用户

	/**
	 * Stays null until setClient() is called; ActivityTv checks for null before using it.
	 */
	private ClientCore client = null;
	private Connection dataHelper = null;
	private com.torvelin.db.DbHelper helper;
	private List items;
	
	private boolean pickingThemeColor = false;
	/**
	 * Told by ActivitySetLedTheme when an LED's theme is changed; the app applies it to the LED.
	 */
	public LedThemeCallback ledThemeCallback = this;
	private int mode = 0;
	
	/**
	 * Defaults used until the setters run. ActivityTv reads the width to scale its title bar.
	 */
	private int screenWidth = 720;
	private int screenHeight = 1280;
	
	private boolean enabled = true;
	private boolean paused = false;
	
	private int orientation = 1;
	private int layoutMode = 1;
	
	private ActivityHome homeActivity;
    private ActivityMain mainActivity=null;
    private ActivitySceneTemp sceneTempActivity=null;
    private ActivityElectrical electricalActivity;
    private ActivitySetLedThemeNewAdd themeNewAddActivity;
    private ActivitySetLedThemeDetail themeDetailActivity;
    private ActivitySurroundings surroundingsActivity;
    /**
     * Holds whichever activity last called setCurrentActivity.
     */
    private Activity currentActivity=null;
	
	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(Activity currentActivity) {
		this.currentActivity = currentActivity;
	}

	public ActivityElectrical getElectricalActivity() {
		return electricalActivity;
	}

	public void setElectricalActivity(ActivityElectrical electricalActivity) {
		this.electricalActivity = electricalActivity;
	}

	public ActivityHome getHomeActivity() {
		return homeActivity;
	}

	public void setHomeActivity(ActivityHome homeActivity) {
		this.homeActivity = homeActivity;
	}

	public ActivityMain getMainActivity() {
		return mainActivity;
	}

	public void setMainActivity(ActivityMain mainActivity) {
		this.mainActivity = mainActivity;
	}

	public void setSceneTempActivity(ActivitySceneTemp sceneTempActivity) {
		this.sceneTempActivity = sceneTempActivity;
	}
	
	public ActivitySetLedThemeNewAdd getThemeNewAddActivity() {
		return themeNewAddActivity;
	}

	public void setThemeNewAddActivity(ActivitySetLedThemeNewAdd themeNewAddActivity) {
		this.themeNewAddActivity = themeNewAddActivity;
	}

	public ActivitySetLedThemeDetail getThemeDetailActivity() {
		return themeDetailActivity;
	}

	public void setThemeDetailActivity(ActivitySetLedThemeDetail themeDetailActivity) {
		this.themeDetailActivity = themeDetailActivity;
	}
	

	public ActivitySurroundings getSurroundingsActivity() {
		return surroundingsActivity;
	}

	public void setSurroundingsActivity(ActivitySurroundings surroundingsActivity) {
		this.surroundingsActivity = surroundingsActivity;
	}

	public ClientCore getClient() {
		return client;
	}

	public void setClient(ClientCore client) {
		this.client = client;
	}

	/**
	 * A fixed platform name that does not depend on any field.
	 */
	public String getPlatform() {
		return "AndroidPhone";
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isPaused() {
		return paused;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public int getLayoutMode() {
		return layoutMode;
	}

	public void setLayoutMode(int layoutMode) {
		this.layoutMode = layoutMode;
	}

	public boolean isPickingThemeColor() {
		return pickingThemeColor;
	}

	public void setPickingThemeColor(boolean pickingThemeColor) {
		this.pickingThemeColor = pickingThemeColor;
	}

	public com.torvelin.model.User getSelectedUser() {
		return selectedUser;
	}

	public void setSelectedUser(com.torvelin.model.User selectedUser) {
		this.selectedUser = selectedUser;
	}

	public com.torvelin.model.User getLoginUser() {
		return loginUser;
	}

	public void setLoginUser(com.torvelin.model.User loginUser) {
		this.loginUser = loginUser;
	}

	//Global application start
	@Override
	public void onCreate() {
		super.onCreate();
		// The bundled database is copied to where DbHelper opens it.
		com.torvelin.util.AppConstants.DB_DIR = getDatabasePath(com.torvelin.util.AppConstants.DB_NAME).getParent();
		helper = com.torvelin.db.DbHelper.getInstance(this);
		// Starts as an empty raw list.
		items = new ArrayList();
	}

	@Override
	public void onReceive(Object src, byte[] data) {
	}

	@Override
	public void onThemeChanging(com.torvelin.model.Device2 device) {
	}

	/**
	 * The LED is switched on and given the theme, as a tile's theme button does; the gateway's
	 * report of the theme reaches the tiles.
	 */
	@Override
	public void onThemeChanged(com.torvelin.model.Device2 device, com.torvelin.model.LedTheme theme) {
		// Throws if the client was never set, because client is dereferenced without a check. The
		// device is turned on before the theme is applied.
		client.wanClient.turnOn(device);
		client.wanClient.applyTheme(device, theme);
	}

}
