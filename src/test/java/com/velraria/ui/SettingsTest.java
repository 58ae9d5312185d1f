/*
 * Drives the settings screens under a plain user account. It covers the menu that opens each
 * settings screen, adding, renaming and deleting rooms with their rules, and the software settings
 * stored in shared preferences and the settings table. It also covers the operation and alarm
 * logbooks loaded from the gateway. Each test signs in fresh and stops the app afterwards. Changes
 * that come back from the gateway are awaited with AtHome.waitFor, and the screen fields are read
 * directly to check what was drawn. Room tests share the site field, which must be set by the test
 * before the select and waitForRoom helpers are used.
 */
package com.velraria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.torvelin.appliance.RoomDao;
import com.torvelin.appliance.SettingsTable;
import com.torvelin.model.House;
import com.torvelin.util.AppConstants;
import com.torvelin.util.PasswordHasher;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import smarthome.linxee.com.R;

/** Settings menu, rooms, software settings and logbooks, driven as the user drives them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private AtHome home;

	@Before
	public void signIn() throws Exception {
		// A non-admin account; its password is also used by the clear-session and remember-login
		// tests.
		home = AtHome.signIn("user", "user1234");
	}

	@After
	public void stop() {
		home.stop();
	}

	private Intent intent(Class<?> screen) {
		return new Intent(home.app, screen);
	}

	@Test
	public void menuRowsOpenTheirScreens() {
		ActivitySet set = home.open(ActivitySet.class, intent(ActivitySet.class));
		int[] rows = {R.id.id_set_menu_housesseting, R.id.id_set_menu_devices, R.id.id_set_menu_scenemode,
				R.id.id_set_menu_softwaresetting, R.id.id_set_menu_accountsetting, R.id.id_set_menu_logsetting};
		// Each menu row is paired by index with the screen it must start.
		Class<?>[] screens = {ActivitySetSite.class, ActivitySetDevice.class, ActivitySetSceneModel.class,
				ActivitySetSoftware.class, ActivitySetAccount.class, ActivitySetLogbookAlarm.class};
		for (int i = 0; i < rows.length; i++) {
			set.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
		}
		set.findViewById(R.id.id_set_menu_smartmode).performClick();
		// The smart-mode row starts no screen.
		assertNull(shadowOf(set).getNextStartedActivity());
	}

	// ---- rooms

	private ActivitySetSite site;

	/**
	 * Acts on the most recent dialog. When the app refuses the input, that dialog stays open, and
	 * the next call types into it again.
	 */
	private void typeInDialog(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.id_input_name)).setText(text);
		dialog.findViewById(R.id.id_btn_ok).performClick();
	}

	private void select(String room) {
		ListView list = site.listView;
		// Finds the room by name in the adapter, since the positions shift as rooms are added or
		// removed.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (room.equals(((House) list.getAdapter().getItem(i)).getName())) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return;
			}
		}
		// A missing room fails the test at once instead of clicking nothing.
		throw new AssertionError("no room " + room);
	}

	private void waitForRoom(final String name, final boolean there) throws Exception {
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Both the database state and the delete dialog must settle, so a half-finished
				// delete is not taken as done.
				return new RoomDao(home.app).exists(name) == there
						&& (site.deleteDialog == null || !site.deleteDialog.isShowing());
			}
		});
	}

	@Test
	public void roomIsAddedRenamedAndDeleted() throws Exception {
		site = home.open(ActivitySetSite.class, intent(ActivitySetSite.class));
		site.findViewById(R.id.id_btn_add).performClick();
		typeInDialog("Garage");
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Four seeded rooms plus the new one gives five.
				return site.listView.getAdapter().getCount() == 5;
			}
		});
		select("Garage");
		site.findViewById(R.id.id_btn_rename).performClick();
		// Rename opens its dialog prefilled with the selected room's name.
		assertEquals("Garage", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.id_input_name)).getText().toString());
		typeInDialog("Workshop");
		waitForRoom("Workshop", true);
		site.findViewById(R.id.id_btn_delete).performClick();
		waitForRoom("Workshop", false);
		// Waits for the delete thread to end, so the list count and selection are checked after it
		// has finished reloading.
		site.deleteThread.join(5000);
		assertEquals(4, site.listView.getAdapter().getCount());
		assertTrue(site.selectedHouses.isEmpty());
	}

	@Test
	public void roomRulesRefuseDefaultDuplicateAndFurnishedRooms() throws Exception {
		site = home.open(ActivitySetSite.class, intent(ActivitySetSite.class));
		select("Default");
		// The default room cannot be selected, and the click only shows a toast.
		assertTrue(site.selectedHouses.isEmpty());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("default location"));

		site.findViewById(R.id.id_btn_add).performClick();
		typeInDialog("Bedroom");
		// "Bedroom" already exists, so adding it again is refused.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Location exists"));

		// the kitchen holds devices: it stays, and the list is reloaded with nothing selected
		select("Kitchen");
		select("Bedroom");
		site.findViewById(R.id.id_btn_rename).performClick();
		// With two rooms selected, rename is refused with this toast.
		assertEquals("Please select the position(s).", ShadowToast.getTextOfLatestToast());
		site.findViewById(R.id.id_btn_delete).performClick();
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return site.selectedHouses.isEmpty();
			}
		});
		assertTrue(new RoomDao(home.app).exists("Kitchen"));
		assertTrue(new RoomDao(home.app).exists("Bedroom"));
	}

	// ---- software settings

	@Test
	public void rememberLoginKeepsTheAccountForTheLoginScreen() {
		ActivitySetSoftware software = home.open(ActivitySetSoftware.class, intent(ActivitySetSoftware.class));
		SharedPreferences prefs = home.app.getSharedPreferences(AppConstants.PREFS_NAME, 0);
		CheckBox login = (CheckBox) software.findViewById(R.id.id_check_login);
		login.setChecked(false);
		// The box is cleared first, so this click always turns remember-login on. Turning it on
		// stores the account name and the hashed password for the login screen.
		login.performClick();
		assertEquals(AppConstants.AUTO_LOGIN_ON, prefs.getString(AppConstants.KEY_AUTO_LOGIN, null));
		assertEquals("user", prefs.getString(AppConstants.KEY_USER_NAME, null));
		assertEquals(PasswordHasher.hash("user1234"), prefs.getString(AppConstants.KEY_PASSWORD, null));
		login.performClick();
		assertEquals(AppConstants.AUTO_LOGIN_OFF, prefs.getString(AppConstants.KEY_AUTO_LOGIN, null));
		// Turning it off removes the stored password key entirely, instead of storing an empty
		// value.
		assertFalse(prefs.contains(AppConstants.KEY_PASSWORD));

		// the switches come back as they were left; auto-update is stored inverted
		((CheckBox) software.findViewById(R.id.id_check_second)).performClick();
		((CheckBox) software.findViewById(R.id.id_check_update)).performClick();
		assertTrue(prefs.getBoolean(AppConstants.SECOND_SWITCH_KEY, false));
		// A fresh screen reads its check boxes back from the stored preferences.
		ActivitySetSoftware again = home.open(ActivitySetSoftware.class, intent(ActivitySetSoftware.class));
		assertTrue(((CheckBox) again.findViewById(R.id.id_check_second)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.id_check_update)).isChecked());
		assertFalse(((CheckBox) again.findViewById(R.id.id_check_first)).isChecked());
	}

	@Test
	public void platformDialogWritesTheSettingRows() throws Exception {
		ActivitySetSoftware software = home.open(ActivitySetSoftware.class, intent(ActivitySetSoftware.class));
		software.findViewById(R.id.id_btn_platform).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText port = (EditText) dialog.findViewById(R.id.platformPort_command);
		// The port field is prefilled from the stored command port.
		assertEquals("" + AtHome.COMMAND_PORT, port.getText().toString());
		port.setText("19099");
		dialog.findViewById(R.id.btnOK).performClick();
		assertFalse(dialog.isShowing());
		// The setting rows are written asynchronously after OK closes the dialog, so they are
		// awaited.
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "19099".equals(new SettingsTable(home.app).getValue("PlatformPort_Command"));
			}
		});
		// The IP row holds the loopback address.
		assertEquals("127.0.0.1", new SettingsTable(home.app).getValue("PlatformIP_Command"));
	}

	@Test
	public void clearSessionNeedsThePassword() {
		ActivitySetSoftware software = home.open(ActivitySetSoftware.class, intent(ActivitySetSoftware.class));
		software.findViewById(R.id.id_btn_clear).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		typeInDialog("wrong123");
		assertEquals("Password error", ShadowToast.getTextOfLatestToast());
		// A wrong password shows a toast and keeps the dialog open for another try.
		assertTrue(dialog.isShowing());
		typeInDialog("user1234");
		assertFalse(dialog.isShowing());

		// a request on the stopped links is dropped, not thrown on the main thread
		software.findViewById(R.id.id_btn_platform).performClick();
		// The test passes as long as this click throws nothing.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
	}

	// ---- logbooks

	@Test
	public void operationLogShowsTheGatewaysRows() throws Exception {
		final ActivitySetLogbook log = home.open(ActivitySetLogbook.class, intent(ActivitySetLogbook.class));
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Rows appear once the gateway's reply is drawn.
				return log.contentView.getChildCount() > 0;
			}
		});
		String all = "";
		for (int i = 0; i < log.contentView.getChildCount(); i++) {
			all += ((android.widget.TextView) log.contentView.getChildAt(i)).getText() + "\n";
		}
		// The collected text is the failure message, so a failing run shows every row.
		assertTrue(all, all.contains("Door sensor alarm"));
		assertFalse(log.progressDialog.isShowing());
	}

	@Test
	public void alarmLogLoadsNewestPageThenMore() throws Exception {
		for (int i = 0; i < 3; i++) {
			home.gateway.command("alarm 5");
		}
		// The pause separates the two batches in time, so the newest-first order puts all twenty
		// later alarms ahead of the first three.
		Thread.sleep(1100);
		for (int i = 0; i < 20; i++) {
			home.gateway.command("alarm 6");
		}
		final ActivitySetLogbookAlarm alarm = home.open(ActivitySetLogbookAlarm.class, intent(ActivitySetLogbookAlarm.class));
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The first page holds twenty rows, the newest batch.
				return alarm.alarms.size() == 20 && !alarm.progressDialog.isShowing();
			}
		});
		assertEquals("Gas detector", ((com.torvelin.model.AlarmStatus) alarm.alarms.get(0)).getTitle());
		// The "more" footer is private to the list view, so it is read by reflection.
		android.widget.TextView more = ReflectionHelpers.getField(alarm.listView, "footerView");
		more.performClick();
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Loading more appends the remaining three older rows, so the last index, 22,
				// holds one of the first batch.
				return alarm.alarms.size() == 23 && !alarm.progressDialog.isShowing();
			}
		});
		assertEquals("Smoke detector", ((com.torvelin.model.AlarmStatus) alarm.alarms.get(22)).getTitle());
	}

	@Test
	public void alarmLogOffersNoMoreAfterItsLastPage() throws Exception {
		for (int i = 0; i < 3; i++) {
			home.gateway.command("alarm 5");
		}
		final ActivitySetLogbookAlarm alarm = home.open(ActivitySetLogbookAlarm.class, intent(ActivitySetLogbookAlarm.class));
		// Three alarms fill less than one page of twenty.
		AtHome.waitFor(() -> alarm.alarms.size() == 3 && !alarm.progressDialog.isShowing());
		final android.widget.TextView more = ReflectionHelpers.getField(alarm.listView, "footerView");
		more.performClick();
		AtHome.waitFor(() -> !alarm.progressDialog.isShowing());
		// After a load that brings nothing more, the footer is hidden.
		assertEquals(android.view.View.GONE, more.getVisibility());
	}
}
