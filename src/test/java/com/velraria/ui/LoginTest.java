/*
 * Robolectric tests of the app's start and its login screen, run against a GatewayStandIn on the
 * loopback ports whose database is built from the seed SQL. A test either calls startApp, which
 * resets the app's static state, sets the Wi-Fi shadows through LanHost and launches the launcher
 * activity, or calls AtHome.signIn, which runs as far as a finished login. The helpers launch,
 * started, waitForToast, prefs and onGateway are static and read no fields of this class. tearDown
 * stops whichever of the two set-ups ran, so its client and gateway do not outlive the test.
 */
package com.velraria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvelin.db.DbHelper;
import com.torvelin.net.ConnectionState;
import com.torvelin.util.AppConstants;
import com.torvelin.util.PasswordHasher;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import smarthome.linxee.com.R;
import stubs.gateway.GatewayStandIn;

/**
 * The start and the login screen: launcher start, LAN login (user, admin, refused), remember me
 * and auto-login, help, exit, live network status, the gateway chosen by Wi-Fi name, intro pages.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private AtHome home;
	private GatewayStandIn gateway;

	@After
	public void tearDown() {
		// After a signIn set-up, home.stop covers the app and the gateway; after startApp only
		// gateway is set, so the app's client and the gateway are stopped here, client first.
		if (home != null) {
			home.stop();
		} else if (gateway != null) {
			App app = (App) RuntimeEnvironment.getApplication();
			if (app.getClient() != null) {
				app.getClient().stop();
			}
			gateway.stop();
		}
	}

	/** The app started from its launcher on the stand-in's Wi-Fi, as AtHome starts it, before any login. */
	private ActivityLogin startApp() throws Exception {
		// Clearing the DbHelper singleton and wanFlag keeps state from an earlier test in the same
		// JVM from carrying over, so this start opens the database and picks its mode again.
		ReflectionHelpers.setStaticField(DbHelper.class, "instance", null);
		AppConstants.wanFlag = null;
		LanHost.useWifi();
		// The gateway listens on the LAN port and on AtHome's command and heartbeat ports, and
		// builds its own database from the app's seed SQL under target.
		gateway = GatewayStandIn.start(GatewayStandIn.LAN_PORT, AtHome.COMMAND_PORT, AtHome.HEARTBEAT_PORT,
				new File("src/main/assets/SmartHome.sql"), new File("target/at-home/login/SmartHome.db"));
		return launch();
	}

	/** The launcher's activity, started as Android starts it, once the link to the gateway is up. */
	static ActivityLogin launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launcher activity is resolved from the package manager instead of being named, and
		// the cast below takes it to be ActivityLogin.
		Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		final App app = (App) context;
		// The client from before the launch is kept, so the wait ends only once a new client
		// exists and its mode is 1.
		final Object before = app.getClient();
		ActivityLogin login = (ActivityLogin) Robolectric
				.buildActivity(Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start)
				.setup().get();
		AtHome.waitFor(() -> app.getClient() != before && app.getClient().mode == 1);
		return login;
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The next screen this one starts of that class (skipping others), waiting for the gateway. */
	static Intent started(final Activity from, final Class<?> screen) throws Exception {
		// A one-element array lets the lambda hand the intent back out.
		final Intent[] found = new Intent[1];
		AtHome.waitFor(() -> {
			// Each poll drains every intent started so far and drops those for other screens, so
			// an intent passed over here is not seen by a later call.
			for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null;) {
				if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
					found[0] = i;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	static void waitForToast(final String text) throws Exception {
		// Only the latest toast counts; a matching toast that has been followed by another one
		// does not end the wait.
		AtHome.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.PREFS_NAME, 0);
	}

	/** One value read from the gateway stand-in's own database. */
	static String onGateway(GatewayStandIn gateway, String sql, Object... args) throws Exception {
		// Opens the GatewayStandIn's SQLite file over JDBC for each query and binds the arguments
		// in order from index 1. Returns the first column of the first row as text, or null when
		// there is no row.
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + gateway.databaseFile().getAbsolutePath())) {
			java.sql.PreparedStatement s = c.prepareStatement(sql);
			for (int i = 0; i < args.length; i++) {
				s.setObject(i + 1, args[i]);
			}
			ResultSet r = s.executeQuery();
			return r.next() ? r.getString(1) : null;
		}
	}

	@Test
	public void startFromLauncherCopiesDatabaseConnectsAndShowsWifi() throws Exception {
		ActivityLogin login = startApp();

		assertTrue(new File(AppConstants.DB_DIR, AppConstants.DB_NAME).exists());
		assertEquals(login.getResources().getDisplayMetrics().widthPixels, ((App) login.getApplication()).getScreenWidth());
		assertTrue(((App) login.getApplication()).getClient() == login.clientCore);
		// The quotes come from the extra info that LanHost sets.
		assertEquals("WIFI: \"StandIn\"", ((TextView) login.findViewById(R.id.id_text_ssid)).getText().toString());
		assertEquals("未连接过网关", ((TextView) login.findViewById(R.id.id_btn_ssid)).getText().toString());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void introPagesAreShownOnFirstStartAndTheDotFollowsThePage() throws Exception {
		ActivityLogin login = startApp();
		// The intro pages are started on the first start; the test builds them itself from the
		// captured intent.
		Intent intro = started(login, ActivityIntroduce.class);
		ActivityIntroduce pages = Robolectric.buildActivity(ActivityIntroduce.class, intro).setup().get();
		ViewPager pager = (ViewPager) pages.findViewById(R.id.id_viewpager);
		assertEquals(5, pager.getAdapter().getCount());

		// Item 2 is the third page, so pageDot3 takes the current-page drawable and pageDot2 the
		// plain one. Drawables are compared by constant state because each getDrawable call
		// returns a new object.
		pager.setCurrentItem(2);
		assertEquals(pages.getDrawable(R.drawable.i_page_now).getConstantState(), pages.pageDot3.getBackground().getConstantState());
		assertEquals(pages.getDrawable(R.drawable.i_page).getConstantState(), pages.pageDot2.getBackground().getConstantState());
		pager.setCurrentItem(3);
		assertEquals(pages.getDrawable(R.drawable.i_page_now).getConstantState(), pages.pageDot4.getBackground().getConstantState());
		assertEquals(pages.getDrawable(R.drawable.i_page).getConstantState(), pages.pageDot3.getBackground().getConstantState());
	}

	@Test
	public void adminLoginOpensTheAdminScreenAndIsLoggedOnTheGateway() throws Exception {
		home = AtHome.signIn("admin", "admin123");

		assertEquals(ActivityMainAdmin.class.getName(), home.next.getComponent().getClassName());
		assertTrue(home.login.isFinishing());
		assertEquals("admin", home.app.getLoginUser().getName());
		// The stored GatewayNO is the number the GatewayStandIn reports.
		assertEquals(GatewayStandIn.GATEWAY_NO, prefs().getString("GatewayNO", ""));
		// the seed's login and this one
		AtHome.waitFor(() -> onGateway(home.gateway,
				"select count(*) from Log where Content = 'User login' and UserName = 'admin'").equals("2"));
		// no box ticked: nothing remembered
		assertEquals(AppConstants.AUTO_LOGIN_OFF, prefs().getString(AppConstants.KEY_AUTO_LOGIN, ""));
		assertEquals(AppConstants.EMPTY_VALUE, prefs().getString(AppConstants.KEY_USER_NAME, "?"));
	}

	@Test
	public void refusedLoginsAreToldOnTheScreen() throws Exception {
		ActivityLogin login = startApp();
		// Each row holds a user name, a password and the toast expected. The rows run in turn on
		// the same screen, and after each one no progress dialog may be left showing.
		String[][] cases = {
				{"user", "wrong-pw", "Wrong password!"},
				{"frozen", "frozen12", "The user is frozen！"},
				{"nobody", "nobody12", "User name does not exist!"},
				{"user", "", "Not null"},
				{"user", "12345", "The password must contains 6-20 digit letters, numbers, minus sign or underline"},
		};
		for (String[] c : cases) {
			type(login, R.id.id_edit_username, c[0]);
			type(login, R.id.id_edit_password, c[1]);
			login.findViewById(R.id.id_btn_login).performClick();
			waitForToast(c[2]);
			assertFalse(login.progressDialog != null && login.progressDialog.isShowing());
		}
		// Drains every started intent; startsWith also catches ActivityMainAdmin, so neither main
		// screen may have been opened.
		for (Intent i; (i = shadowOf(login).getNextStartedActivity()) != null;) {
			assertFalse(i.getComponent() != null && i.getComponent().getClassName().startsWith(ActivityMain.class.getName()));
		}
		assertFalse(login.isFinishing());
	}

	@Test
	public void rememberedUserIsLoggedInAutomaticallyOnTheNextStart() throws Exception {
		ActivityLogin login = startApp();
		((CheckBox) login.findViewById(R.id.id_checkbox)).setChecked(true);
		// The spaces around the name are dropped before it is stored, as the next assertions show.
		type(login, R.id.id_edit_username, " user ");
		type(login, R.id.id_edit_password, "user1234");
		login.findViewById(R.id.id_btn_login).performClick();
		started(login, ActivityMain.class);
		assertEquals("user", prefs().getString(AppConstants.KEY_USER_NAME, ""));
		// The preferences keep only the hash of the password.
		assertEquals(PasswordHasher.hash("user1234"), prefs().getString(AppConstants.KEY_PASSWORD, ""));
		assertEquals(AppConstants.AUTO_LOGIN_ON, prefs().getString(AppConstants.KEY_AUTO_LOGIN, ""));

		// the app starts again: the box is ticked and the login goes by itself
		login.clientCore.stop();
		ActivityLogin again = launch();
		assertTrue(((CheckBox) again.findViewById(R.id.id_checkbox)).isChecked());
		started(again, ActivityMain.class);
		assertEquals("user", ((EditText) again.findViewById(R.id.id_edit_username)).getText().toString());
	}

	@Test
	public void lostLinkIsToldAfterMoreThanNineDrops() throws Exception {
		ActivityLogin login = startApp();
		// the link drops as ClientCore tells its listener
		for (int i = 0; i < 10; i++) {
			login.clientCore.onStateChanged(null, ConnectionState.DisConnected);
		}
		// After ten drops disconnectCount is 10 and the cut-off toast has not shown; the eleventh
		// drop brings it.
		AtHome.waitFor(() -> login.disconnectCount == 10);
		assertFalse("Connecting with server is cut off.".equals(ShadowToast.getTextOfLatestToast()));
		login.clientCore.onStateChanged(null, ConnectionState.DisConnected);
		waitForToast("Connecting with server is cut off.");
	}

	@Test
	public void helpShowsTheHelpTextUntilOk() throws Exception {
		ActivityLogin login = startApp();
		login.findViewById(R.id.id_btn_help).performClick();
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		assertEquals(login.getString(R.string.s_help), ((TextView) help.findViewById(R.id.id_text_info)).getText().toString());
		// The help dialog cannot be cancelled, so only OK closes it.
		assertFalse(shadowOf(help).isCancelable());
		help.findViewById(R.id.id_btn_ok).performClick();
		assertFalse(help.isShowing());
		// the menu's help
		shadowOf(login).clickMenuItem(R.id.menuHelp);
		// The menu opens a new help dialog rather than showing the first one again.
		assertTrue(ShadowDialog.getLatestDialog() != help && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void exitAndBackEndTheProcess() throws Exception {
		ActivityLogin login = startApp();
		login.findViewById(R.id.id_btn_exit).performClick();
		// ShadowProcess records the kill instead of ending the JVM; the record is cleared so that
		// the back key's kill is checked on its own.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		ShadowProcess.clearKilledProcesses();
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// the menu's settings
		shadowOf(login).clickMenuItem(R.id.menuShare);
		assertEquals(android.provider.Settings.ACTION_SETTINGS, shadowOf(login).getNextStartedActivity().getAction());
	}

	@Test
	public void networkChangesReachTheLoginScreen() throws Exception {
		ActivityLogin login = startApp();
		ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		TextView ssid = (TextView) login.findViewById(R.id.id_text_ssid);

		// With no active network, the connectivity broadcast makes the screen show no connection
		// and offer the settings; OK there starts the settings and ends the process.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		login.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AtHome.waitFor(() -> ssid.getText().toString().equals("No network connection"));
		Dialog noNet = ShadowDialog.getLatestDialog();
		assertEquals("No network, whether into the network settings?",
				((TextView) noNet.findViewById(R.id.id_txt_alarmcontent)).getText().toString());
		noNet.findViewById(R.id.id_btn_ok).performClick();
		assertEquals(android.provider.Settings.ACTION_SETTINGS, shadowOf(login).getNextStartedActivity().getAction());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		// A mobile network is shown with its type name and brings an Oops dialog with its No
		// button gone.
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
		shadowOf(connectivity).setActiveNetworkInfo(mobile);
		login.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AtHome.waitFor(() -> ssid.getText().toString().equals("Net type:MOBILE"));
		Dialog oops = ShadowDialog.getLatestDialog();
		assertEquals("Oops...", ((TextView) oops.findViewById(R.id.id_text_title)).getText().toString());
		assertEquals(View.GONE, oops.findViewById(R.id.id_btn_no).getVisibility());
	}

	@Test
	public void theGatewayIsChosenByTheWifiItWasLoggedInOn() throws Exception {
		home = AtHome.signIn("user", "user1234");
		// The SSID is stored with its quotes, as the extra info gives it.
		assertEquals("\"StandIn\"", prefs().getString("SSID", ""));
		// the phone had logged in at another home before
		prefs().edit().putString("Cottage", "00-0C-43-00-00-01")
				.putString("GatewayNOList", prefs().getString("GatewayNOList", "") + ",Cottage").commit();

		home.app.getClient().stop();
		ActivityLogin login = launch();
		TextView ssidButton = (TextView) login.findViewById(R.id.id_btn_ssid);
		// On the next start the gateway button shows the Wi-Fi name the login was made on.
		assertEquals("\"StandIn\"", ssidButton.getText().toString());
		ssidButton.performClick();
		ActivitySetSSID chooser = Robolectric.buildActivity(ActivitySetSSID.class, started(login, ActivitySetSSID.class))
				.setup().get();
		LinearLayout list = (LinearLayout) chooser.findViewById(R.id.id_lay_ssidlist);
		// The chooser lists StandIn first and Cottage second.
		assertEquals(2, list.getChildCount());
		assertEquals("Cottage", ((TextView) list.getChildAt(1)).getText().toString());

		// A long click only shows a toast. A plain click switches SSID and GatewayNO to Cottage,
		// starts ActivityLogin again and ends the process.
		assertTrue(list.getChildAt(1).performLongClick());
		assertEquals("长按！", ShadowToast.getTextOfLatestToast());
		list.getChildAt(1).performClick();
		assertEquals("Cottage", prefs().getString("SSID", ""));
		assertEquals("00-0C-43-00-00-01", prefs().getString("GatewayNO", ""));
		Intent relaunch = shadowOf(chooser).getNextStartedActivity();
		assertEquals(ActivityLogin.class.getName(), relaunch.getComponent().getClassName());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
