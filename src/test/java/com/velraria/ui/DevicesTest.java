/*
 * Signs in as admin for each test and walks the device settings flow. It covers category counts
 * and lists, the registration time window with a device announced by the gateway, and the rename,
 * room, icon, delay, alarm and IR remote controls on each device screen. Results are checked on
 * the widgets, in the app's local SQLite copy through local, and in its Log table. AtHome.waitFor
 * covers the asynchronous round trips to the gateway.
 */
package com.velraria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.torvelin.db.DbHelper;
import com.torvelin.model.DeviceType2;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import smarthome.linxee.com.R;

/**
 * The device list settings, registration and each device settings screen, driven as their user
 * drives them, against the gateway stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
	/** Every settings screen with the seeded device it is opened for (as DeviceListItemClickListener does). */
	static final Object[][] SCREENS = {
		{ActivitySetDeviceSwitch.class, 1}, {ActivitySetDeviceLed.class, 2}, {ActivitySetDeviceCurtain.class, 3},
		{ActivitySetDeviceOutlet.class, 4}, {ActivitySetDeviceSmoke.class, 5}, {ActivitySetDeviceGas.class, 6},
		{ActivitySetDeviceMenci.class, 7}, {ActivitySetDeviceHongwai.class, 8}, {ActivitySetDeviceTemperature.class, 9},
		{ActivitySetDeviceHumidity.class, 10}, {ActivitySetDeviceIrRemote.class, 11},
	};

	AtHome home;

	@Before
	public void signIn() throws Exception {
		home = AtHome.signIn("admin", "admin123");
	}

	@After
	public void stop() {
		home.stop();
	}

	// ---- helpers

	static Intent devid(Class<?> screen, int id) {
		// Builds an explicit intent from the app's package and the screen's class, with the device
		// ID under devid, the key these screens read.
		return new Intent().setClassName("smarthome.linxee.com", screen.getName()).putExtra("devid", id);
	}

	Activity openDevice(Class<?> screen, int id) {
		// Unchecked cast: every class in SCREENS must be an Activity, or building it fails.
		return home.open((Class<Activity>) screen, devid(screen, id));
	}

	/** A value of the app's own database (the gateway's copy after its pushes). */
	String local(String sql, Object... args) {
		String[] a = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			a[i] = String.valueOf(args[i]);
		}
		// A single attempt: an IllegalStateException from a closed database goes straight to the
		// test.
		Cursor c = DbHelper.getInstance(home.app).getReadableDatabase().rawQuery(sql, a);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void waitText(final Activity a, final int id, final String expected) throws Exception {
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return expected.equals(text(a, id));
			}
		});
	}

	static Dialog click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Returns the latest dialog. That is the one the click opened only if the click opens one;
		// otherwise it is an older dialog or null.
		return ShadowDialog.getLatestDialog();
	}

	/** Types a name into the screen's rename dialog and confirms it. */
	static void rename(Activity a, String name) {
		Dialog d = click(a, R.id.id_layout_name);
		((EditText) d.findViewById(R.id.id_input_name)).setText(name);
		d.findViewById(R.id.id_btn_ok).performClick();
	}

	// ---- the device lists, the join window and each settings screen

	@Test
	public void categoriesOpenTheListOfTheirDevicesAndItsSettings() throws Exception {
		ActivitySetDevice set = home.open(ActivitySetDevice.class, new Intent());
		// The seed holds one LED device, device 2.
		assertEquals("1", text(set, R.id.id_set_devicecounts_led));
		set.findViewById(R.id.id_set_device_led).performClick();
		Intent list = shadowOf(set).getNextStartedActivity();
		assertEquals(ActivitySetDevice_DeviceList.class.getName(), list.getComponent().getClassName());
		assertEquals(DeviceType2.LED, list.getSerializableExtra("devtype"));

		ActivitySetDevice_DeviceList devices = home.open(ActivitySetDevice_DeviceList.class, list);
		// The title is the category name after " < ".
		assertEquals(" < LED bulb", text(devices, R.id.id_text_title));
		ListView view = (ListView) devices.findViewById(R.id.id_listview_device);
		assertEquals(1, view.getAdapter().getCount());
		// Rows read "room - device".
		assertEquals("Living room - LED strip", ((TextView) view.getAdapter().getView(0, null, view)
				.findViewById(R.id.id_name)).getText().toString());
		// Clicks position 0, the only row, with a null view.
		view.performItemClick(null, 0, 0);
		Intent settings = shadowOf(devices).getNextStartedActivity();
		assertEquals(ActivitySetDeviceLed.class.getName(), settings.getComponent().getClassName());
		assertEquals(2, settings.getIntExtra("devid", -1));
		assertEquals(" < LED strip", text(home.open(ActivitySetDeviceLed.class, settings), R.id.id_text_title));
	}

	@Test
	public void addDeviceOpensTheJoinWindowAndAnAnnouncedDeviceShowsUp() throws Exception {
		ActivitySetDevice set = home.open(ActivitySetDevice.class, new Intent());
		// The add button shows an AlertDialog; its first item opens registration.
		AlertDialog chooser = (AlertDialog) click(set, R.id.id_set_device_add);
		chooser.getListView().performItemClick(null, 0, 0);
		Intent intent = shadowOf(set).getNextStartedActivity();
		assertEquals(ActivityDeviceRegister.class.getName(), intent.getComponent().getClassName());

		final ActivityDeviceRegister register = home.open(ActivityDeviceRegister.class, intent);
		register.findViewById(R.id.id_btn_open).performClick();
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// peek leaves the intent queued so the next line can take it.
				return shadowOf(register).peekNextStartedActivity() != null;
			}
		});
		intent = shadowOf(register).getNextStartedActivity();
		assertEquals(ActivityDeviceRegisterTimeWindow.class.getName(), intent.getComponent().getClassName());

		final ActivityDeviceRegisterTimeWindow window = home.open(ActivityDeviceRegisterTimeWindow.class, intent);
		// The gateway announces a new LED device named Lamp. The window shows it in a dialog and
		// holds it in pendingDevices.
		home.gateway.command("join LED Lamp");
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
						&& window.pendingDevices.size() == 1;
			}
		});
		AlertDialog found = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Lamp", shadowOf(found).getMessage().toString());
		// The device row is already in the app's copy before the user confirms it.
		assertEquals("LED", local("select t.Name from Device d join DeviceType t on d.DeviceTypeID = t.ID where d.Name = 'Lamp'"));

		found.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Confirming empties the queue without cancelling the window.
				return window.pendingDevices.isEmpty() && !window.cancelled;
			}
		});
		window.findViewById(R.id.id_btn_close).performClick();
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return window.isFinishing();
			}
		});
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// One log entry for opening the window and one for closing it make "2".
				return local("select count(*) from Log where Content in ('Open time window', 'Close time window')").equals("2");
			}
		});
	}

	/** Rename is one path on every settings screen, each with its own listener and handler. */
	@Test
	public void everySettingsScreenRenamesItsDevice() throws Exception {
		for (Object[] s : SCREENS) {
			// Each screen is opened, renamed and finished before the next one is opened.
			Activity a = openDevice((Class<?>) s[0], (Integer) s[1]);
			String name = "Renamed " + s[1];
			rename(a, name);
			waitText(a, R.id.id_text_name, name);
			// The assertion message names the screen class, so a failure shows which screen it
			// was.
			assertEquals(a.getClass().getSimpleName(), " < " + name, text(a, R.id.id_text_title));
			assertEquals(name, local("select Name from Device where ID = ?", s[1]));
			a.finish();
		}
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Eleven renames must give eleven log lines containing Renamed; "" +
				// SCREENS.length turns 11 into "11".
				return local("select count(*) from Log where Content like '%Renamed%'").equals("" + SCREENS.length);
			}
		});
	}

	/** Moving to another room, on every settings screen. */
	@Test
	public void everySettingsScreenMovesItsDeviceToAnotherRoom() throws Exception {
		for (Object[] s : SCREENS) {
			Activity a = openDevice((Class<?>) s[0], (Integer) s[1]);
			Dialog d = click(a, R.id.id_layout_house);
			ListView rooms = (ListView) d.findViewById(R.id.id_listview_roomlist);
			// Row 0 is the Default room, ID 1, as the checks below expect. The row's first child
			// is clicked to select it.
			View row = rooms.getAdapter().getView(0, null, rooms);
			((ViewGroup) row).getChildAt(0).performClick();
			d.findViewById(R.id.id_btn_ok).performClick();
			waitText(a, R.id.id_text_house, "Default");
			assertEquals(a.getClass().getSimpleName(), "1", local("select RoomID from Device where ID = ?", s[1]));
			a.finish();
		}
	}

	@Test
	public void ledIconAndDelays() throws Exception {
		ActivitySetDeviceLed led = (ActivitySetDeviceLed) openDevice(ActivitySetDeviceLed.class, 2);
		assertEquals("0s", text(led, R.id.id_text_opendelay));

		Dialog icons = click(led, R.id.id_layout_icon);
		android.widget.GridView grid = (android.widget.GridView) icons.findViewById(R.id.id_gridview_icon);
		// The grid's positions follow the ledicon asset listing, so bulb.png's index there is its
		// position. A missing file gives -1.
		int bulb = java.util.Arrays.asList(led.getAssets().list("ledicon")).indexOf("bulb.png");
		grid.getAdapter().getView(bulb, null, grid).findViewById(bulb).performClick();
		icons.findViewById(R.id.id_btn_ok).performClick();
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "bulb.png".equals(local("select IconPath from Device where ID = 2"));
			}
		});

		Dialog open = click(led, R.id.id_layout_opendelay);
		((NumberPicker) open.findViewById(R.id.id_picker_delay)).setValue(5);
		open.findViewById(R.id.id_btn_ok).performClick();
		waitText(led, R.id.id_text_opendelay, "5s");

		Dialog close = click(led, R.id.id_layout_closedelay);
		((NumberPicker) close.findViewById(R.id.id_picker_delay)).setValue(7);
		close.findViewById(R.id.id_btn_ok).performClick();
		waitText(led, R.id.id_text_closedelay, "7s");
		assertEquals("5", local("select OpenDelay from LEDDetail where DeviceID = 2"));
		assertEquals("7", local("select CloseDelay from LEDDetail where DeviceID = 2"));
	}

	/** Gas and smoke: sound, SMS, auto power off; door and motion sensors: sound, SMS. */
	@Test
	public void securityDevicesSwitchTheirAlarmOptions() throws Exception {
		// Each entry is a screen, its device ID and how many toggles it has. 3 means sound, SMS
		// and auto power off; 2 means only the first two.
		Object[][] options = {
			{ActivitySetDeviceGas.class, 6, 3}, {ActivitySetDeviceSmoke.class, 5, 3},
			{ActivitySetDeviceMenci.class, 7, 2}, {ActivitySetDeviceHongwai.class, 8, 2},
		};
		int[] toggles = {R.id.id_toggle_alarmsound, R.id.id_toggle_alarmsms, R.id.id_toggle_autopoweroff};
		String[] columns = {"AlarmSound", "AlarmSms", "AutoPowerOff"};
		for (Object[] o : options) {
			Activity a = openDevice((Class<?>) o[0], (Integer) o[1]);
			for (int i = 0; i < (Integer) o[2]; i++) {
				final CompoundButton toggle = (CompoundButton) a.findViewById(toggles[i]);
				// Every alarm option starts off for these devices.
				assertFalse(toggle.isChecked());
				toggle.performClick();
				AtHome.waitFor(new Callable<Boolean>() {
					public Boolean call() {
						return toggle.isChecked();
					}
				});
				// Toggle i maps to column i of AlarmSetting, and a checked toggle is stored as
				// "1".
				assertEquals(a.getClass().getSimpleName() + " " + columns[i], "1",
						local("select " + columns[i] + " from AlarmSetting where DeviceID = ?", o[1]));
			}
			a.finish();
		}
	}

	@Test
	public void irPartnerDeletesTheSelectedRemotes() throws Exception {
		final ActivitySetDeviceIrRemote ir = (ActivitySetDeviceIrRemote) openDevice(ActivitySetDeviceIrRemote.class, 11);
		ViewGroup rows = (ViewGroup) ir.findViewById(R.id.id_lay_content);
		// IR partner 11 starts with two remote rows.
		assertEquals(2, rows.getChildCount());
		// A long press on the first row and a click on the second select both, and both are
		// deleted below.
		rows.getChildAt(0).performLongClick();
		rows.getChildAt(1).performClick();
		assertEquals(View.VISIBLE, ir.bottomBar.getVisibility());
		ir.findViewById(R.id.id_lay_delete).performClick();
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ir.bottomBar.getVisibility() == View.GONE;
			}
		});
		// The content layout is looked up again after the delete.
		assertEquals(0, ((ViewGroup) ir.findViewById(R.id.id_lay_content)).getChildCount());
		assertEquals("0", local("select count(*) from Appliances where IRPartnerID = 11"));
	}

	// ---- rules and error paths

	@Test
	public void theJoinWindowClosesItselfWhenTheCountPassesSixty() throws Exception {
		final ActivityDeviceRegisterTimeWindow window = home.open(ActivityDeviceRegisterTimeWindow.class, new Intent());
		// Asks the gateway for a 60 s time window.
		home.app.getClient().lanClient.setTimeWindow(home.app.getClient().nextSequence(), 60);
		// Looper time moves 59 s and the count shows 59. After 3 s more (62 in all) it has passed
		// 60 and shows 0 as the window closes.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(59, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals("59", window.countdownText.getText().toString());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(3, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals("0", window.countdownText.getText().toString());
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return window.isFinishing();
			}
		});
		home.gateway.command("join LED Late");
		// A join announced after the window closed adds no device.
		assertEquals("0", local("select count(*) from Device where Name = 'Late'"));
	}

	@Test
	public void aCameraWithItsRecordOpensTheCameraSettings() throws Exception {
		// Opened with the title and devtype extras the category screen passes.
		ActivitySetDevice_DeviceList devices = home.open(ActivitySetDevice_DeviceList.class, new Intent()
				.putExtra("title", " < IP camera").putExtra("devtype", DeviceType2.IPCamera));
		((ListView) devices.findViewById(R.id.id_listview_device)).performItemClick(null, 0, 0);
		Intent settings = shadowOf(devices).getNextStartedActivity();
		assertEquals(ActivitySetDeviceIpCamera.class.getName(), settings.getComponent().getClassName());
		// The list's first IP camera is device 12.
		assertEquals(12, settings.getIntExtra("devid", -1));
	}

	@Test
	public void renameRefusesEmptyAndUnchangedNames() throws Exception {
		ActivitySetDeviceCurtain curtain = (ActivitySetDeviceCurtain) openDevice(ActivitySetDeviceCurtain.class, 3);
		rename(curtain, "");
		assertEquals("The name of the device can't be empty!", ShadowToast.getTextOfLatestToast());
		// An empty name is refused with a toast, and the dialog stays open.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The request ID is kept to show that renaming to the current name, "Curtain", sends no
		// new request.
		long before = curtain.nameRequestId;
		// Cancels the dialog left open by the refused name.
		ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_no).performClick();
		rename(curtain, "Curtain");
		assertEquals(before, curtain.nameRequestId);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void anEmptyCategoryIsHiddenAndItsRowOpensNothing() throws Exception {
		// Deletes device 1, the only switch, on the gateway; the wait below lasts until the app's
		// copy follows.
		home.app.getClient().lanClient.delete(home.app.getClient().nextSequence(), "Device",
				new String[] {"ID"}, new Object[] {1});
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "0".equals(local("select count(*) from Device where ID = 1"));
			}
		});
		ActivitySetDevice set = home.open(ActivitySetDevice.class, new Intent());
		// With no switches left, the count is hidden.
		assertEquals(View.GONE, set.findViewById(R.id.id_set_devicecounts_switch).getVisibility());
		set.findViewById(R.id.id_set_device_switch).performClick();
		// Clicking the empty category starts no activity.
		assertEquals(null, shadowOf(set).getNextStartedActivity());
	}
}
