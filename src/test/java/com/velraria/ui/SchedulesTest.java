/*
 * Drives the outlet's schedule screens through their views, checking both what they show and the
 * Schedule rows written to the local database. Every test starts in the outlet's schedule list,
 * which it reaches by clicking the schedule row on the outlet settings and opening the intent that
 * click started. Add and edit screens are opened from the list's own started intents. Their
 * results are then handed back with receiveResult, so the list can redraw. The helpers wait for
 * asynchronous gateway replies, shown by a toggle settling and its dialog closing.
 */
package com.velraria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torvelin.db.DbHelper;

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
 * A device's schedules (the outlet's, seeded 07:00-08:00 on weekdays, on) and a scene's use of
 * them, driven from the outlet's settings screen against the gateway stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SchedulesTest {
	AtHome home;
	/**
	 * Schedule list for device 4, opened before each test; the item helper reads its container.
	 */
	ActivitySetDeviceSchedule list;

	@Before
	public void openTheOutletsSchedules() throws Exception {
		home = AtHome.signIn("admin", "admin123");
		ActivitySetDeviceOutlet outlet = home.open(ActivitySetDeviceOutlet.class,
				new Intent().setClassName("smarthome.linxee.com", ActivitySetDeviceOutlet.class.getName()).putExtra("devid", 4));
		outlet.findViewById(R.id.id_layout_schedule).performClick();
		list = home.open(ActivitySetDeviceSchedule.class, shadowOf(outlet).getNextStartedActivity());
	}

	@After
	public void stop() {
		home.stop();
	}

	String local(String sql) {
		// Unlike the scene tests, this query has no retry on a closed database and takes no bind
		// arguments.
		Cursor c = DbHelper.getInstance(home.app).getReadableDatabase().rawQuery(sql, null);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	ScheduleItemView item(int i) {
		return (ScheduleItemView) list.scheduleContainer.getChildAt(i);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void waitUntil(final Activity a, final boolean finishing) throws Exception {
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing() == finishing;
			}
		});
	}

	/**
	 * Minutes are always 30, so setTimes(a, 21, 23) gives 21:30 to 23:30, and equal hours give
	 * equal times.
	 */
	static void setTimes(Activity a, int fromHour, int toHour) {
		((UCHourMinute) a.findViewById(R.id.id_begintime)).setHour(fromHour);
		((UCHourMinute) a.findViewById(R.id.id_begintime)).setMinute(30);
		((UCHourMinute) a.findViewById(R.id.id_endtime)).setHour(toHour);
		((UCHourMinute) a.findViewById(R.id.id_endtime)).setMinute(30);
	}

	static void waitToggle(final ToggleButton toggle, final boolean checked) throws Exception {
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The toggle must reach its state and the request's dialog must be gone, so the
				// database check that follows sees the written row.
				return toggle.isChecked() == checked && !ShadowDialog.getLatestDialog().isShowing();
			}
		});
	}

	// ---- the list, adding, editing, deleting, and a scene's schedules

	@Test
	public void listShowsTheSchedulesAndTheToggleSwitchesOne() throws Exception {
		assertEquals(1, list.scheduleContainer.getChildCount());
		// Minutes are shown without padding, so 07:00 reads "On 7:0".
		assertEquals("On 7:0", text(item(0), R.id.id_textView_ontime));
		assertEquals("Off 8:0", text(item(0), R.id.id_textView_offtime));
		// The weekday list ends with a space; these texts are compared exactly.
		assertEquals("repeat Monday Tuesday Wednesday Thursday Friday ", text(item(0), R.id.id_textView_schedule));
		ToggleButton toggle = item(0).getToggleButton();
		assertTrue(toggle.isChecked());
		toggle.performClick();
		waitToggle(toggle, false);
		assertEquals("0", local("select IsScheduleOpen from Schedule where DeviceID = 4"));
	}

	@Test
	public void addASchedule() throws Exception {
		list.findViewById(R.id.id_lay_addtheme).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		ActivitySetDeviceScheduleNewAdd add = home.open(ActivitySetDeviceScheduleNewAdd.class, intent);
		setTimes(add, 21, 23);
		((CheckBox) add.findViewById(R.id.id_checkbox_sunday)).setChecked(true);
		add.findViewById(R.id.id_btn_ok).performClick();
		waitUntil(add, true);
		// The add screen finishes with RESULT_CANCELED even on success; forwarding that result
		// still makes the list reload and show the second schedule.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(add).getResultCode());
		shadowOf(list).receiveResult(intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		assertEquals(2, list.scheduleContainer.getChildCount());
		assertEquals("On 21:30", text(item(1), R.id.id_textView_ontime));
		assertEquals("repeat Sunday", text(item(1), R.id.id_textView_schedule));
		// ID <> 1 selects the newly added row, since the seeded schedule has id 1.
		assertEquals("1", local("select IsSundayOpen from Schedule where DeviceID = 4 and ID <> 1"));
	}

	@Test
	public void editASchedule() throws Exception {
		item(0).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		ActivitySetDeviceScheduleDetail detail = home.open(ActivitySetDeviceScheduleDetail.class, intent);
		assertTrue(((CheckBox) detail.findViewById(R.id.id_checkbox_monday)).isChecked());
		setTimes(detail, 6, 9);
		((CheckBox) detail.findViewById(R.id.id_checkbox_monday)).setChecked(false);
		detail.findViewById(R.id.id_btn_ok).performClick();
		waitUntil(detail, true);
		shadowOf(list).receiveResult(intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertEquals("On 6:30", text(item(0), R.id.id_textView_ontime));
		assertEquals("Off 9:30", text(item(0), R.id.id_textView_offtime));
		assertEquals("repeat Tuesday Wednesday Thursday Friday ", text(item(0), R.id.id_textView_schedule));
		// The edit updates the seeded row in place, not a copy, so Monday is now off for schedule
		// 1.
		assertEquals("0", local("select IsMondayOpen from Schedule where ID = 1"));
	}

	@Test
	public void deleteTheSelectedSchedules() throws Exception {
		item(0).performLongClick();
		// A long press switches the list into selection mode, which shows the selectable list
		// view.
		assertEquals(View.VISIBLE, list.listView.getVisibility());
		list.listView.performItemClick(list.listView.getAdapter().getView(0, null, list.listView), 0, 0);
		// The counter text is "Select" followed directly by the number selected.
		assertEquals("Select1", list.countText.getText().toString());
		list.findViewById(R.id.id_lay_delete).performClick();
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waiting for the message dialog to close as well ensures the delete has finished
				// before the table is checked.
				return list.schedules.isEmpty() && !list.messageDialog.isShowing();
			}
		});
		assertEquals("0", local("select count(*) from Schedule"));
		assertEquals(0, list.listView.getAdapter().getCount());
	}

	/** A scene's use of the device's schedules: the first switch inserts its row, the next updates it. */
	@Test
	public void aSceneSwitchesItsUseOfASchedule() throws Exception {
		ActivitySetSceneSchedule scene = home.open(ActivitySetSceneSchedule.class, new Intent()
				.setClassName("smarthome.linxee.com", ActivitySetSceneSchedule.class.getName())
				.putExtra("deviceID", 4).putExtra("sceneID", 1));
		// Scene 1 starts with no SceneSchedule row for the schedule, so its toggle starts off.
		ToggleButton toggle = ((ScheduleItemView) scene.contentLayout.getChildAt(0)).getToggleButton();
		assertFalse(toggle.isChecked());
		toggle.performClick();
		waitToggle(toggle, true);
		assertEquals("1", local("select IsScheduleOpen from SceneSchedule where SceneID = 1 and ScheduleID = 1"));
		toggle.performClick();
		waitToggle(toggle, false);
		assertEquals("0", local("select IsScheduleOpen from SceneSchedule where SceneID = 1 and ScheduleID = 1"));
		// A single row after switching on and off shows the second switch updated the row instead
		// of inserting another.
		assertEquals("1", local("select count(*) from SceneSchedule"));
	}

	// ---- rules

	@Test
	public void equalOpenAndCloseTimesAreRefused() throws Exception {
		item(0).performClick();
		ActivitySetDeviceScheduleDetail detail = home.open(ActivitySetDeviceScheduleDetail.class,
				shadowOf(list).getNextStartedActivity());
		list.findViewById(R.id.id_lay_addtheme).performClick();
		ActivitySetDeviceScheduleNewAdd add = home.open(ActivitySetDeviceScheduleNewAdd.class,
				shadowOf(list).getNextStartedActivity());
		// The detail and add screens are both open at once and share the same rule: 8:30 to 8:30
		// is refused with a toast, and the screen stays open.
		for (Activity a : new Activity[] {detail, add}) {
			setTimes(a, 8, 8);
			a.findViewById(R.id.id_btn_ok).performClick();
			assertEquals("Closing time can't be the name with opening time,please reset!", ShadowToast.getTextOfLatestToast());
			assertFalse(a.isFinishing());
		}
		// No progress dialog was ever created, so neither screen sent anything for the refused
		// times.
		assertEquals(null, detail.progressDialog);
		assertEquals(null, add.progressDialog);
	}
}
