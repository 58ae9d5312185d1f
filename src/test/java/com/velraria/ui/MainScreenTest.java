/*
 * Robolectric tests of the screens after login: the tabbed main and admin screens, alarms the
 * GatewayStandIn raises on command, arming and disarming from the alarm dialog, and logging out.
 * signIn logs in through AtHome while the gateway's printed requests collect in the gateway
 * buffer. It opens ActivityMain only when the login leads there, so admin tests leave main null.
 * Alarms and device states arrive over the link later, so alarm and waitForState poll with
 * AtHome.waitFor. tearDown stops the app and the gateway after every test.
 */
package com.velraria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.torvelin.appliance.DeviceDao;
import com.torvelin.model.DeviceState;
import com.torvelin.util.AppConstants;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import smarthome.linxee.com.R;

/** The main screens after login: the tabs, the gateway's alarms, quitting and logging out. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	AtHome home;
	ActivityMain main;
	/** What the stand-in printed: each request it was sent ("<- LAN 30/01/02 {...}"). */
	final StringBuffer gateway = new StringBuffer();

	void signIn(String name, String password) throws Exception {
		home = AtHome.signIn(name, password, gateway);
		// Only a user login leads to ActivityMain; for admin, main stays null and the test opens
		// ActivityMainAdmin itself.
		if (home.next.getComponent().getClassName().equals(ActivityMain.class.getName()))
			main = home.open(ActivityMain.class, home.next);
	}

	@After
	public void tearDown() {
		home.stop();
	}

	Class<?> page() {
		// The page shown is whatever the main screen's local activity manager holds as current.
		return main.getLocalActivityManager().getCurrentActivity().getClass();
	}

	/** The gateway reports an alarm of this device; the alarm dialog it brings up. */
	Dialog alarm(int device) throws Exception {
		// The dialog from before the command is kept, so the wait ends only on a new dialog that
		// is showing and has an arm button.
		final Dialog before = ShadowDialog.getLatestDialog();
		// The command is alarm followed by the device number.
		home.gateway.command("alarm " + device);
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != before && d.isShowing() && d.findViewById(R.id.id_btn_arm) != null;
			}
		});
		return ShadowDialog.getLatestDialog();
	}

	void waitForState(final int device, final DeviceState state) throws Exception {
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The device's state is read from the app's database on each poll, so the wait
				// ends once the gateway's reply has been stored.
				return new DeviceDao(home.app).getDevice(device).getState() == state;
			}
		});
	}

	@Test
	public void theTabsPutTheirPagesInTheMainScreen() throws Exception {
		signIn("user", "user1234");
		assertEquals(ActivityHome.class, page());
		main.sceneTab.performClick();
		assertEquals(ActivitySceneTemp.class, page());
		main.electricalTab.performClick();
		assertEquals(ActivityElectrical.class, page());
		main.surroundingsTab.performClick();
		assertEquals(ActivitySurroundings.class, page());
		main.setTab.performClick();
		assertEquals(ActivitySet.class, page());
		assertSame(main.setTab, main.currentTab);
		// Each tab replaces the page, so the container keeps one child.
		assertEquals(1, main.contentContainer.getChildCount());
		// another flow returns to the home tab
		home.app.getMainActivity().returnHome();
		assertEquals(ActivityHome.class, page());
		assertSame(main.homeTab, main.currentTab);
	}

	@Test
	public void aGatewayAlarmIsShownAndArmedFromItsDialog() throws Exception {
		signIn("user", "user1234");
		Dialog dialog = alarm(7);
		assertEquals("Door sensor alarm!", ((TextView) dialog.findViewById(R.id.id_text_title)).getText().toString());
		dialog.findViewById(R.id.id_btn_arm).performClick();
		// Arming moves device 7 to Open, closes the dialog and removes its alarm record.
		waitForState(7, DeviceState.Open);
		assertFalse(dialog.isShowing());
		assertTrue(main.alarmRecords.isEmpty());
	}

	@Test
	public void anAlarmTheGatewayClearsLeavesTheScreen() throws Exception {
		signIn("user", "user1234");
		// the host has an alarm sound
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, Settings.System.DEFAULT_ALARM_ALERT_URI),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		final Dialog smoke = alarm(5);
		final Dialog door = alarm(7);
		assertTrue(main.mediaPlayer != null);
		// Clearing one of two alarms closes only its dialog, and the player stays while any alarm
		// record remains.
		home.gateway.command("clear 7");
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !door.isShowing();
			}
		});
		// the smoke alarm stays, and so does its sound
		assertEquals(1, main.alarmRecords.size());
		assertTrue(smoke.isShowing() && main.mediaPlayer != null);
		home.gateway.command("clear 5");
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !smoke.isShowing() && main.alarmRecords.isEmpty() && main.mediaPlayer == null;
			}
		});
	}

	@Test
	public void smokeIsNotDisarmedButADoorIs() throws Exception {
		signIn("user", "user1234");
		Dialog smoke = alarm(5);
		// Device 5 is the smoke sensor, whose disarm is refused with a toast while the alarm
		// stays.
		smoke.findViewById(R.id.id_btn_disarm).performClick();
		assertEquals("Smoke not disarm\uff01", ShadowToast.getTextOfLatestToast());
		assertTrue(smoke.isShowing());
		assertEquals(1, main.alarmRecords.size());

		// the door is armed first, then disarmed from its alarm
		home.app.getClient().wanClient.armDevice(new DeviceDao(home.app).getDevice(7));
		waitForState(7, DeviceState.Open);
		alarm(7).findViewById(R.id.id_btn_disarm).performClick();
		waitForState(7, DeviceState.Close);
	}

	@Test
	public void aSetAlarmPasswordIsAskedBeforeArming() throws Exception {
		signIn("user", "user1234");
		// With an alarm password stored, arming asks for one: a wrong entry is refused with a
		// toast and the dialog stays, while user1234, the login password, is accepted.
		main.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(AppConstants.alarmPasswordKey, "changed").commit();
		alarm(8).findViewById(R.id.id_btn_arm).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		EditText password = (EditText) ask.findViewById(R.id.id_input_name);
		password.setText("wrong");
		ask.findViewById(R.id.id_btn_ok).performClick();
		assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
		assertTrue(ask.isShowing());
		password.setText("user1234");
		ask.findViewById(R.id.id_btn_ok).performClick();
		waitForState(8, DeviceState.Open);
		assertFalse(ask.isShowing());
	}

	@Test
	public void logOutFromTheExitDialogRestartsAtTheLauncher() throws Exception {
		signIn("user", "user1234");
		main.findViewById(R.id.id_btn_exit).performClick();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		// No closes the exit dialog without logging out.
		exit.findViewById(R.id.id_btn_no).performClick();
		assertFalse(exit.isShowing());

		// the back key asks whether to log out
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog logout = ShadowDialog.getLatestDialog();
		assertTrue(logout.isShowing());
		logout.findViewById(R.id.id_btn_no).performClick();
		assertFalse(logout.isShowing());
		// "Log out" sends the user's logout before the links close
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_ok).performClick();
		// The logout is seen in the gateway buffer as the request that carries the user id.
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return gateway.indexOf("<- LAN 30/01/02 {\"userid\":\"user\"") >= 0;
			}
		});

		main.findViewById(R.id.id_btn_exit).performClick();
		// Started intents are cleared so that the next one read is the MAIN intent the logout
		// button starts; after it the app has no main activity.
		shadowOf(home.app).clearNextStartedActivities();
		ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_logout).performClick();
		Intent launcher = shadowOf(home.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, launcher.getAction());
		assertNull(home.app.getMainActivity());
	}

	@Test
	public void theAdminConsoleShowsItsTabsAndRestarts() throws Exception {
		signIn("admin", "admin123");
		assertEquals(ActivityMainAdmin.class.getName(), home.next.getComponent().getClassName());
		ActivityMainAdmin admin = home.open(ActivityMainAdmin.class, home.next);
		// The admin screen opens on ActivityAdminSet, and each tab then replaces the single hosted
		// page.
		assertEquals(ActivityAdminSet.class, admin.getLocalActivityManager().getCurrentActivity().getClass());
		admin.accountTab.performClick();
		assertEquals(ActivitySetAccountAdmin.class, admin.getLocalActivityManager().getCurrentActivity().getClass());
		admin.centerTab.performClick();
		assertEquals(ActivitySetLogbookAlarmAdmin.class, admin.getLocalActivityManager().getCurrentActivity().getClass());
		assertEquals(1, admin.contentContainer.getChildCount());

		admin.findViewById(R.id.id_btn_exit).performClick();
		shadowOf(home.app).clearNextStartedActivities();
		ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_logout).performClick();
		assertEquals(Intent.ACTION_MAIN, shadowOf(home.app).getNextStartedActivity().getAction());
	}
}
