/*
 * Tests the IR remote screens and the remote settings while signed in as admin, with a
 * StringBuffer that receives every request sent to the gateway. Each test opens a screen with
 * home.open and an intent built the way the app builds it, then acts on buttons and dialogs. It
 * then polls: local() reads the app's SQLite database, irSent() scans the captured requests, and
 * waitToast() watches the latest toast. Rows on the gateway are inserted or deleted through the
 * LAN client to set up cases the screens cannot reach, and the tests wait until those rows show
 * locally before going on.
 */
package com.velraria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torvelin.appliance.ApplianceDao;
import com.torvelin.appliance.DeviceDao;
import com.torvelin.db.DbHelper;
import com.torvelin.model.Device;
import com.torvelin.util.AppConstants;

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
 * The IR remotes: the TV and air-conditioner screens (send a learned command, learn one) and the
 * remote settings (add, rename, retype, list and delete), against the gateway stand-in. Seed: IR
 * partner 11 holds the TV (appliance 1) and the air conditioner (2), with learned slots 0 and 1.
 */
@RunWith(RobolectricTestRunner.class)
public class IrRemotesTest {
	AtHome home;
	/** What the stand-in printed: each request it was sent ("<- LAN 10/0A/02 {...}"). */
	final StringBuffer gateway = new StringBuffer();

	@Before
	public void signIn() throws Exception {
		// Passing gateway is what fills it; the other test classes sign in without one.
		home = AtHome.signIn("admin", "admin123", gateway);
	}

	@After
	public void stop() {
		home.stop();
	}

	// ---- helpers

	/** A value of the app's database; the app's DAOs close it on other threads, so a closed one is opened again. */
	String local(String sql, Object... args) {
		// rawQuery takes String[] selection arguments, so each argument is bound as text; 11
		// becomes "11".
		String[] a = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			a[i] = String.valueOf(args[i]);
		}
		// Up to four attempts: an IllegalStateException from a closed database is retried until i
		// reaches 3 and then rethrown, while any other exception ends the call at once.
		for (int i = 0;; i++) {
			try {
				Cursor c = DbHelper.getInstance(home.app).getReadableDatabase().rawQuery(sql, a);
				try {
					// Only the first column of the first row is read; null when the query returns
					// no row.
					return c.moveToFirst() ? c.getString(0) : null;
				} finally {
					c.close();
				}
			} catch (IllegalStateException closed) {
				if (i == 3) {
					throw closed;
				}
			}
		}
	}

	void waitLocal(final String expected, final String sql, final Object... args) throws Exception {
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// String.valueOf turns a missing row into "null", which never equals an expected
				// name or count.
				return expected.equals(String.valueOf(local(sql, args)));
			}
		});
	}

	/** Whether the gateway was sent an IR command (10/0A/02) for this appliance and slot. */
	boolean irSent(int appliance, int slot) {
		// A request matches only when all three parts are on the same line; the trailing commas
		// keep appliance 1 from matching "appliancesid":12, or "appliancesid":11,.
		for (String line : gateway.toString().split("\n")) {
			if (line.contains("10/0A/02") && line.contains("\"appliancesid\":" + appliance + ",")
					&& line.contains("\"ircmdid\":" + slot + ",")) {
				return true;
			}
		}
		return false;
	}

	void waitIrSent(final int appliance, final int slot) throws Exception {
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return irSent(appliance, slot);
			}
		});
	}

	static void waitToast(final String text) throws Exception {
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Only the latest toast is compared, so an earlier toast with the same text would
				// still match.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** As ActivityElectrical's TV and air-conditioner tiles open them. */
	Intent remote(Class<?> screen, int appliance) {
		// The appliance row from ApplianceDao is passed as a serialized extra under com.ser.app.
		return new Intent(home.app, screen).putExtra("com.ser.app", new ApplianceDao(home.app).findById(appliance));
	}

	static void typeName(String name) {
		// Fills the name field of the dialog now showing and confirms it with OK.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.id_input_name)).setText(name);
		d.findViewById(R.id.id_btn_ok).performClick();
	}

	/** Picks a row of the single-choice list of the dialog showing (its row is its position's id), then OK. */
	static void pickRow(int position) {
		Dialog d = ShadowDialog.getLatestDialog();
		ListView list = (ListView) d.findViewById(R.id.id_listview_roomlist);
		// The adapter builds the row anew, with no view to reuse, and the click goes to the row's
		// inner view rather than through the ListView.
		list.getAdapter().getView(position, null, list).findViewById(position).performClick();
		d.findViewById(R.id.id_btn_ok).performClick();
	}

	// ---- the TV and the air conditioner

	@Test
	public void aTvCommandIsLearnedAndThenSent() throws Exception {
		ActivityTv tv = home.open(ActivityTv.class, remote(ActivityTv.class, 1));
		View power = tv.findViewById(R.id.id_btn_open_tv);
		power.performClick();
		assertEquals("Order \u201cTV power supply\u201d Without learning, please learn", ShadowToast.getTextOfLatestToast());
		// Before learning, a tap only gives a toast, so slot 2 must not appear among the sent
		// requests.
		assertFalse(irSent(1, 2));

		power.performLongClick();
		// OK in the learn dialog starts learning; the 10/0A/01 request checked below is what it
		// sends to the gateway.
		ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_ok).performClick();
		waitToast("Learning success");
		// the first free slot of the partner: 0 and 1 are taken
		assertEquals("2", local("select IRCmdID from IRCommand where AppliancesID = 1 and Name = 'TV power supply'"));
		assertTrue(gateway.toString().contains("10/0A/01"));

		power.performClick();
		waitIrSent(1, 2);

		// learned again, it keeps its one row and slot
		ShadowToast.reset();
		// Toasts were reset just above, so the waitToast below cannot pass on the earlier
		// "Learning success".
		power.performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_ok).performClick();
		waitToast("Learning success");
		assertEquals("1", local("select count(*) from IRCommand where AppliancesID = 1 and Name = 'TV power supply'"));
		assertEquals("2", local("select IRCmdID from IRCommand where AppliancesID = 1 and Name = 'TV power supply'"));
	}

	@Test
	public void aLearningTheGatewayDoesNotAnswerFails() throws Exception {
		final ActivityTv tv = home.open(ActivityTv.class, remote(ActivityTv.class, 1));
		// With the gateway stopped, no answer to the learn request can arrive.
		home.gateway.stop();
		tv.findViewById(R.id.id_btn_menu).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_ok).performClick();
		// Raising learnCount to AppConstants.timeoutSeconds brings the screen's count to its
		// limit, so the learning fails.
		tv.learnCount = AppConstants.timeoutSeconds;
		waitToast("Learning failed");
		// After the failure the progress dialog is closed, and Menu is still unlearned.
		assertFalse(tv.learnProgress.isShowing());
		tv.findViewById(R.id.id_btn_menu).performClick();
		assertEquals("Order “Menu” Without learning, please learn", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anAirConditionerCommandIsLearnedAndSentUnderOneName() throws Exception {
		ActivityCondition ac = home.open(ActivityCondition.class, remote(ActivityCondition.class, 2));
		View high = ac.findViewById(R.id.id_btn_gaosu);
		high.performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_ok).performClick();
		waitToast("Learning success");
		// As with the TV, the first command learned on partner 11 takes slot 2.
		assertEquals("2", local("select IRCmdID from IRCommand where AppliancesID = 2 and Name = 'high speed'"));

		high.performClick();
		waitIrSent(2, 2);
		// The key is the appliance id followed by conditionwindspeed, for example
		// 2conditionwindspeed.
		assertEquals("High speed", home.app.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE)
				.getString(ac.appliance.getId() + "conditionwindspeed", null));

		// a command never learned is not sent
		ac.findViewById(R.id.id_btn_sleep).performClick();
		assertEquals("The command \u201csleeping\u201d does not learn it yet, please learn it first.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theAlternateArrowsSendTheArrowsCommand() throws Exception {
		// An Up command in slot 2 for the TV is written on the gateway; the wait below makes sure
		// the app has it before the screen opens.
		home.app.getClient().lanClient.insert(home.app.getClient().nextSequence(), "IRCommand",
				new String[] {"Name", "IRCmdID", "AppliancesID", "IRPartnerID"}, new Object[] {"Up", 2, 1, 11});
		waitLocal("1", "select count(*) from IRCommand where Name = 'Up'");
		ActivityTv tv = home.open(ActivityTv.class, remote(ActivityTv.class, 1));
		// The alternate up arrow has to send the Up command, so slot 2 goes out for appliance 1.
		tv.findViewById(R.id.id_btn_up_1).performClick();
		waitIrSent(1, 2);
	}

	/** As a home page tile opens them: the appliance's row, whose IR partner another phone removed. */
	@Test
	public void remotesWhoseIrPartnerIsGoneOpenAndLearn() throws Exception {
		// Partner 11 is deleted on the gateway, and the wait confirms its local Device row is gone
		// before the remotes open.
		home.app.getClient().lanClient.delete(home.app.getClient().nextSequence(), "Device",
				new String[] {"ID"}, new Object[] {11});
		waitLocal("0", "select count(*) from Device where ID = 11");
		ActivityTv tv = home.open(ActivityTv.class, remote(ActivityTv.class, 1));
		tv.findViewById(R.id.id_btn_open_tv).performLongClick();
		// The TV's learn dialog still opens although its partner is gone.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		ActivityCondition ac = home.open(ActivityCondition.class, remote(ActivityCondition.class, 2));
		ac.findViewById(R.id.id_btn_gaosu).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_ok).performClick();
		waitToast("Learning success");
		// the partner's slots 0 and 1 stay taken
		assertEquals("2", local("select IRCmdID from IRCommand where AppliancesID = 2 and Name = 'high speed'"));
	}

	// ---- the remote settings

	Intent newRemote() {
		// as the IR partner's settings open it
		return new Intent(home.app, ActivitySetAppliancesNewAdd.class).putExtra("com.lenovo.bean.device",
				new DeviceDao(home.app).getDevice(11));
	}

	@Test
	public void aRemoteIsAddedRenamedAndRetyped() throws Exception {
		final ActivitySetAppliancesNewAdd add = home.open(ActivitySetAppliancesNewAdd.class, newRemote());
		// Naming a new remote creates it on partner 11, and its type reads back as TV.
		add.findViewById(R.id.id_layout_name).performClick();
		typeName("Radio");
		waitLocal("TV", "select Type from Appliances where Name = 'Radio' and IRPartnerID = 11");
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The title shows the new name after a "< " prefix.
				return "< Radio".equals(add.titleView.getText().toString());
			}
		});

		add.findViewById(R.id.id_layout_name).performClick();
		typeName("Stereo");
		// A second naming renames the same remote, so exactly one Stereo row exists.
		waitLocal("1", "select count(*) from Appliances where Name = 'Stereo'");
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Stereo".equals(add.nameView.getText().toString());
			}
		});

		add.findViewById(R.id.id_layout_type).performClick();
		// Row 1 of the type list is stored as AirConditioning and shown as "Air Condition".
		pickRow(1);
		waitLocal("AirConditioning", "select Type from Appliances where Name = 'Stereo'");
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Air Condition".equals(add.typeView.getText().toString());
			}
		});

		// With the air-conditioner type set, the study row opens ActivityCondition with the
		// renamed remote.
		add.findViewById(R.id.id_layout_study).performClick();
		Intent next = shadowOf(add).getNextStartedActivity();
		assertEquals(ActivityCondition.class.getName(), next.getComponent().getClassName());
		assertEquals("Stereo", ((Device) next.getSerializableExtra("com.ser.app")).getName());
	}

	@Test
	public void aRemoteNeedsANewNameAndKeepsItsTypeOnceItHasCommands() throws Exception {
		final ActivitySetAppliancesNewAdd add = home.open(ActivitySetAppliancesNewAdd.class, newRemote());
		add.findViewById(R.id.id_layout_name).performClick();
		typeName("TV");
		// TV is already taken on this partner, so the name is refused with a toast, and typeName
		// then tries again on the latest dialog.
		assertEquals("This remote control name has existed", ShadowToast.getTextOfLatestToast());
		typeName("Radio");
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// add.remote is set once the remote exists; its id is needed for the command
				// inserted next.
				return add.remote != null;
			}
		});
		home.app.getClient().lanClient.insert(home.app.getClient().nextSequence(), "IRCommand",
				new String[] {"Name", "IRCmdID", "AppliancesID", "IRPartnerID"}, new Object[] {"Power", 2, add.remote.getId(), 11});
		waitLocal("1", "select count(*) from IRCommand where AppliancesID = ?", add.remote.getId());
		add.findViewById(R.id.id_layout_type).performClick();
		// Once the remote has a command, tapping the type row only gives a toast.
		assertEquals("Remote control has learned the command, and its type cannot be replaced.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRemoteIsEditedFromTheAppliancesPage() throws Exception {
		// as ActivityElectrical.openApplianceEdit opens it
		Intent intent = new Intent(home.app, ActivitySetAppliancesEdit.class)
				.putExtra("com.lenovo.bean.appliances", new ApplianceDao(home.app).findById(1))
				.putExtra("com.lenovo.bean.device", new DeviceDao(home.app).getDevice(11));
		final ActivitySetAppliancesEdit edit = home.open(ActivitySetAppliancesEdit.class, intent);
		// The edit screen starts from the row it was given, appliance 1 stored as TV.
		assertEquals("TV", edit.typeView.getText().toString());
		edit.findViewById(R.id.id_layout_name).performClick();
		typeName("Bedroom TV");
		// Here the rename changes the existing row, with ID 1.
		waitLocal("Bedroom TV", "select Name from Appliances where ID = 1");
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Bedroom TV".equals(edit.nameView.getText().toString());
			}
		});

		edit.findViewById(R.id.id_layout_type).performClick();
		pickRow(1);
		waitLocal("AirConditioning", "select Type from Appliances where ID = 1");
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Air Condition".equals(edit.typeView.getText().toString());
			}
		});
	}

	@Test
	public void selectedRemotesAreDeleted() throws Exception {
		final ActivitySetAppliances list = home.open(ActivitySetAppliances.class, new Intent(home.app, ActivitySetAppliances.class));
		ListView rows = list.listView;
		// At the start the list holds the two seeded remotes, the TV and the air conditioner.
		assertEquals(2, rows.getAdapter().getCount());
		View delete = list.findViewById(R.id.id_btn_delete);
		// A long press on the title reveals the delete button.
		list.findViewById(R.id.id_text_title).performLongClick();
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		assertEquals("Please select a home appliance to delete", ShadowToast.getTextOfLatestToast());

		// The row order is not assumed: the TV's position is found by its name.
		int tv = ((Device) rows.getItemAtPosition(0)).getName().equals("TV") ? 0 : 1;
		// performItemClick with the row's view, position and id selects the TV for deletion.
		rows.performItemClick(rows.getAdapter().getView(tv, null, rows), tv, tv);
		delete.performClick();
		// group_concat over the whole table yields only the air conditioner's name once the TV is
		// gone.
		waitLocal("Air conditioner", "select group_concat(Name) from Appliances");
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.listView.getAdapter().getCount() == 1;
			}
		});
	}
}
