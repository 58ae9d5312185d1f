/*
 * Gathers preference keys, file names, layout sizes and process-wide static variables in one
 * place. The final fields are compile-time constants. The non-final fields (DB_DIR, the connect
 * and reconnect flags, wanFlag, activeTheme, serverStatus, commandState, localMac) are plain
 * static variables with no locking, read and written from wherever the app sets them.
 */
package com.torvelin.util;

/**
 * Every constant and process-wide flag the app reads.
 */
public class AppConstants {
	/**
	 * Folder of the database file DbHelper opens; App.onCreate sets it from getDatabasePath.
	 */
	public static String DB_DIR;
	/**
	 * EXPORT_FILE + EXPORT_TYPE spells the same file name, SmartHome.db.
	 */
	public static final String DB_NAME = "SmartHome.db";

	public static final String PREFS_NAME = "SmartHome";

	// Login keys and values in PREFS_NAME.
	public static final String KEY_USER_NAME = "username";
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_AUTO_LOGIN = "autologin";
	/**
	 * The flag is stored as one of these two texts rather than as a boolean.
	 */
	public static final String AUTO_LOGIN_ON = "on";
	public static final String AUTO_LOGIN_OFF = "off";
	public static final String EMPTY_VALUE = "";

	public static final String KEY_SCENE_TYPE = "scenetype";

	// Switches of the software settings page.
	public static final String AUTO_UPDATE_KEY = "autoupdate";
	/**
	 * Update server: GET UPDATE_URL + "/version" gives "versionCode\nmessage", GET UPDATE_URL +
	 * "/app.apk" the package.
	 */
	public static final String UPDATE_URL = "http://update.smarthome.example:8090/smarthome";
	public static final String FIRST_SWITCH_KEY = "switch1";
	public static final String SECOND_SWITCH_KEY = "switch2";
	public static final String THIRD_SWITCH_KEY = "switch3";

	public static final String EXPORT_DIR = "/mnt/sdcard/smarthome";
	public static final String EXPORT_FILE = "SmartHome";
	public static final String EXPORT_TYPE = ".db";

	/**
	 * Intent extra: 111 name, 112 password, 113 phone 1, 114 phone 2, 115 e-mail.
	 */
	public static final String EXTRA_ACCOUNT_FIELD = "accountfield";

	// Values of "isserver" in PREFS_NAME.
	public static final String SERVER_FLAG_DEFAULT = "server";
	public static final String SERVER_FLAG_LOCAL = "local";
	/**
	 * This holds the same text as SERVER_FLAG_DEFAULT, so the default and this value compare as
	 * equal strings.
	 */
	public static final String SERVER_VALUE = "server";

	// Pixels taken from half the screen width for one tile.
	public static final int VIEW_MARGIN = 20;
	public static final int SCENE_ITEM_MARGIN = 20;
	public static final int itemSpacing = 20;

	/**
	 * Seconds a request may stay unanswered before the screen treats it as failed.
	 */
	public static final int timeoutSeconds = 30;

	public static boolean connectEnabled = true;
	/**
	 * Off: a connection reports DisConnected when it is stopped on purpose (logout, a new
	 * connect), and reconnecting then would restart it each time; Error reconnects instead.
	 */
	public static boolean reconnectEnabled = false;
	/**
	 * "1" while connected over WAN, null over LAN.
	 */
	public static String wanFlag = null;

	public static Object activeTheme = null;
	public static int serverStatus = 0;
	public static int commandState = 0;
	public static String localMac = null;

	public static final String alarmPasswordKey = "alarmpassword";
	public static final String defaultPassword = "";
}
