/*
 * Drives the scene screens through their real views and dialogs against a live gateway, then
 * checks the results in the app's local database and in the client session. Each test signs in
 * fresh, and most start from the same seed. The helpers hide the repeated gestures: long-pressing
 * a tab cell, typing a name into the latest dialog, and setting a device picker to an exact
 * selection. The helpers also wait for changes that arrive asynchronously from the gateway.
 * Assertions use two sources. Database checks go through local and waitLocal, while session checks
 * read the client's scene list, which the screens draw from.
 */
package com.velraria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvelin.appliance.SceneDeviceDao;
import com.torvelin.appliance.SceneDao;
import com.torvelin.db.DbHelper;
import com.torvelin.model.Device2;
import com.torvelin.model.Scene;
import com.torvelin.model.SceneDevice;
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
 * The scene tab and the scene settings (list, new scene, edit, a device's action), driven as their
 * user drives them, against the gateway stand-in. Seed: the built-in scenes 1 to 3, then scene 4
 * "Evening", which opens the light (1) and the LED (2) and closes the curtain (3); it is a
 * favourite, as is the outlet.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenesTest {
	/**
	 * Signed-in app and gateway for one test, created before each test and stopped after it so no
	 * links or threads carry over into the next.
	 */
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

	/** A value of the app's database; the app's DAOs close it on other threads, so a closed one is opened again. */
	String local(String sql, Object... args) {
		// Bind arguments must be strings for rawQuery, so each is passed through String.valueOf; a
		// null argument becomes the text "null".
		String[] a = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			a[i] = String.valueOf(args[i]);
		}
		// Up to four attempts (i from 0 to 3); the fourth IllegalStateException is rethrown so a
		// database that stays closed fails the test instead of looping.
		for (int i = 0;; i++) {
			try {
				Cursor c = DbHelper.getInstance(home.app).getReadableDatabase().rawQuery(sql, a);
				try {
					// Only the first column of the first row is read; a query with no rows gives
					// null.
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
				// Both sides go through String.valueOf, so passing null as expected matches a
				// query that returns no row.
				return String.valueOf(expected).equals(String.valueOf(local(sql, args)));
			}
		});
	}

	/** Scenes 5, 6 and 7, added as another phone would. */
	void addScenes() throws Exception {
		for (String name : new String[] {"Morning", "Night", "Away"}) {
			// Each insert goes straight over the LAN client with its own sequence number,
			// bypassing the UI; the gateway assigns the ids, which the javadoc gives as 5, 6 and
			// 7.
			home.app.getClient().lanClient.insert(home.app.getClient().nextSequence(), "Scene",
					new String[] {"Name", "Status", "RoomID", "IconPath", "IsDefault"},
					new Object[] {name, "Close", 1, "scene.png", 0});
		}
		// Only the last scene is awaited, since the rest of the test addresses scene 7 through the
		// session and the tab.
		waitSession(7, "Away");
	}

	/** Until the session's scene list, which the scene tab and the home page draw, holds this scene. */
	void waitSession(final int id, final String name) throws Exception {
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Reads the client session, not the database, because the tab builds its cells
				// from this list.
				Scene scene = home.app.getClient().findScene(id);
				return scene != null && scene.getName().equals(name);
			}
		});
	}

	ActivitySceneTemp openTab() {
		// Opens the tab fresh so it draws whatever the session holds at that moment; call it after
		// addScenes or waitSession, not before.
		return home.open(ActivitySceneTemp.class, new Intent(home.app, ActivitySceneTemp.class));
	}

	/** Long press on a scene of the tab, then a button of its dialog. */
	static void sceneDialog(ActivitySceneTemp tab, int sceneId, int button) {
		// Tab cells carry the id sceneId * 1000 + 1, so scene 4 is view 4001 and scene 7 is view
		// 7001.
		tab.findViewById(sceneId * 1000 + 1).performLongClick();
		// The button is looked up in the most recently shown dialog, which is the one the long
		// press opened.
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	static void typeName(String name) {
		// Acts on the latest dialog, so it must be called while the name dialog is the most recent
		// one shown; a refused name leaves that dialog up for the next call.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.id_input_name)).setText(name);
		d.findViewById(R.id.id_btn_ok).performClick();
	}

	/** Checks exactly these devices in the device picker that is showing, then OK. */
	static void pickDevices(int... ids) {
		Dialog d = ShadowDialog.getLatestDialog();
		ListView list = (ListView) d.findViewById(R.id.id_listview_devicelist);
		// A row is clicked only when its checked state differs from the wanted one, so the picker
		// ends with exactly the given ids whatever was checked before. For example, pickDevices(4)
		// with 1 and 4 checked clicks device 1's row to uncheck it and leaves 4 alone. The order
		// of ids does not matter.
		for (int i = 0; i < list.getCount(); i++) {
			boolean wanted = false;
			for (int id : ids) {
				wanted |= ((Device2) list.getItemAtPosition(i)).getId() == id;
			}
			if (wanted != list.isItemChecked(i)) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			}
		}
		d.findViewById(R.id.id_btn_ok).performClick();
	}

	/**
	 * The subquery orders rows by DeviceID so group_concat gives a stable string; the seeded scene
	 * 4 reads "1:1,2:1,3:0".
	 */
	static final String SCENE_DEVICES = "select group_concat(DeviceID || ':' || Action) from (select * from SceneDetail where SceneID = ? order by DeviceID)";

	String sceneDevices(int sceneId) {
		return local(SCENE_DEVICES, sceneId);
	}

	// ---- the scene tab

	@Test
	public void theTabShowsTheScenesAndATapRunsOne() throws Exception {
		ActivitySceneTemp tab = openTab();
		View evening = tab.findViewById(4001);
		assertNotNull(evening);
		evening.performClick();
		// the gateway ran it: its devices are set as its SceneDetail rows say
		waitLocal("Open,Open", "select group_concat(Status) from Device where ID in (1, 2)");
		// A tapped scene is also recorded locally as the current scene type.
		assertEquals(4, home.app.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE)
				.getInt(AppConstants.KEY_SCENE_TYPE, -1));
	}

	@Test
	public void aSceneIsPinnedToHome() throws Exception {
		addScenes();
		ActivitySceneTemp tab = openTab();
		// the tab's blank eighth cell stays out of the session's scene list
		assertEquals(7, home.app.getClient().scenes.size());
		// The seed holds two favourites, so pinning scene 7 gives it Sequence 3.
		sceneDialog(tab, 7, R.id.id_btn_favorite);
		waitLocal("3", "select Sequence from Favorite where ContentID = 7 and ContentType = 'Scene'");
	}

	@Test
	public void aFavouriteIsNotPinnedTwiceAndSixAreTheMost() throws Exception {
		addScenes();
		ActivitySceneTemp tab = openTab();
		sceneDialog(tab, 4, R.id.id_btn_favorite);
		// Scene 4 is seeded as a favourite, so pinning it again is refused with this toast and no
		// row is added.
		assertEquals("Has been on the front page", ShadowToast.getTextOfLatestToast());
		// Device favourites 5 to 8 join the two seeded ones, bringing the total to six.
		for (int device = 5; device <= 8; device++) {
			home.app.getClient().lanClient.insert(home.app.getClient().nextSequence(), "Favorite",
					new String[] {"ContentID", "ContentType", "Sequence"}, new Object[] {device, "Device", device});
		}
		waitLocal("6", "select count(*) from Favorite");
		// The refused attempt left scene 4's dialog open; closing it lets the next long press open
		// a new one.
		ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_back).performClick();
		sceneDialog(tab, 7, R.id.id_btn_favorite);
		assertEquals("Reload the data", ShadowToast.getTextOfLatestToast());
		// The pause gives any insert that might slip through time to land, before the count is
		// checked to still be six.
		Thread.sleep(300);
		assertEquals("6", local("select count(*) from Favorite"));
	}

	@Test
	public void aSceneIsDeletedFromTheTabButNotABuiltInOne() throws Exception {
		addScenes();
		ActivitySceneTemp tab = openTab();
		sceneDialog(tab, 2, R.id.id_btn_delete);
		// Scene 2 is one of the built-in scenes 1 to 3, so it is refused.
		assertEquals("Default scene cannot be deleted.", ShadowToast.getTextOfLatestToast());

		sceneDialog(tab, 7, R.id.id_btn_delete);
		waitLocal("0", "select count(*) from Scene where ID = 7");
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !ShadowDialog.getLatestDialog().isShowing();
			}
		});
		// Four seeded scenes plus three added, less the deleted one, leaves six.
		assertEquals("6", local("select count(*) from Scene"));
		assertNull(tab.findViewById(7001));
		assertNotNull(tab.findViewById(2001));
	}

	@Test
	public void aDeletionTheGatewayDoesNotAnswerFails() throws Exception {
		addScenes();
		ActivitySceneTemp tab = openTab();
		home.gateway.stop();
		sceneDialog(tab, 7, R.id.id_btn_delete);
		// its time runs out
		tab.waitSeconds = AppConstants.timeoutSeconds;
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Deletion failed".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The progress dialog must be closed on failure, and the cell for scene 7 stays because
		// the scene was never deleted.
		assertFalse(tab.progressDialog.isShowing());
		assertNotNull(tab.findViewById(7001));
	}

	@Test
	public void theTabShowsANewSceneAndARenamedOneOnReturnFromItsEditScreen() throws Exception {
		ActivitySetSceneModelNewAdd add = home.open(ActivitySetSceneModelNewAdd.class,
				new Intent(home.app, ActivitySetSceneModelNewAdd.class));
		add.findViewById(R.id.id_layout_name).performClick();
		// The first new scene after the seed gets id 5, so the tab reopened afterwards must show
		// cell 5001.
		typeName("Morning");
		waitSession(5, "Morning");
		ActivitySceneTemp tab = openTab();
		assertNotNull(tab.findViewById(5001));

		sceneDialog(tab, 4, R.id.id_btn_edit);
		// The edit screen is opened from the tab's own started intent, so the result can be routed
		// back to the tab with that intent.
		Intent editing = shadowOf(tab).getNextStartedActivity();
		ActivitySetSceneModelEdit edit = home.open(ActivitySetSceneModelEdit.class, editing);
		edit.findViewById(R.id.id_layout_name).performClick();
		typeName("Night");
		waitSession(4, "Night");
		// The head row leaves the edit screen. The tab redraws only when it receives the result,
		// after which the first child of cell 4001 holds the new name.
		edit.findViewById(R.id.id_layout_head).performClick();
		shadowOf(tab).receiveResult(editing, Activity.RESULT_OK, new Intent());
		assertEquals("Night", ((TextView) ((ViewGroup) tab.findViewById(4001)).getChildAt(0)).getText().toString());
	}

	@Test
	public void theEditButtonOpensTheSceneEditScreen() throws Exception {
		ActivitySceneTemp tab = openTab();
		sceneDialog(tab, 4, R.id.id_btn_edit);
		Intent next = shadowOf(tab).getNextStartedActivity();
		assertEquals(ActivitySetSceneModelEdit.class.getName(), next.getComponent().getClassName());
		// The scene travels to the edit screen as a serializable extra under this key; the same
		// key carries a SceneDevice to the device detail screen.
		assertEquals("Evening", ((Scene) next.getSerializableExtra("com.lenovo.bean.ser")).getName());
	}

	// ---- the scene list of the settings

	@Test
	public void selectedScenesAreDeletedFromTheList() throws Exception {
		addScenes();
		ActivitySetSceneModel list = home.open(ActivitySetSceneModel.class, new Intent(home.app, ActivitySetSceneModel.class));
		LinearLayout rows = (LinearLayout) list.findViewById(R.id.id_lay_content);
		// One row for each of the seven scenes, in id order.
		assertEquals(7, rows.getChildCount());
		rows.getChildAt(0).performClick();
		assertEquals(ActivitySetSceneModelEdit.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

		rows.getChildAt(0).performLongClick();
		// Long press switches to selection mode; deleting with nothing selected only shows a
		// toast.
		list.findViewById(R.id.id_btn_delete).performClick();
		assertEquals("Please choose to delete", ShadowToast.getTextOfLatestToast());
		ListView select = list.listView;
		// Positions are zero-based over scenes 1 to 7, so 4 and 6 pick scene 5 "Morning" and scene
		// 7 "Away". That leaves the five names awaited below.
		for (int i : new int[] {4, 6}) {
			select.performItemClick(select.getAdapter().getView(i, null, select), i, i);
		}
		list.findViewById(R.id.id_btn_delete).performClick();
		waitLocal("At home,Sleep,Leave,Evening,Night", "select group_concat(Name) from (select Name from Scene order by ID)");
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.listView.getAdapter().getCount() == 5;
			}
		});
	}

	@Test
	public void aBuiltInSceneCannotBeSelected() throws Exception {
		ActivitySetSceneModel list = home.open(ActivitySetSceneModel.class, new Intent(home.app, ActivitySetSceneModel.class));
		((LinearLayout) list.findViewById(R.id.id_lay_content)).getChildAt(0).performLongClick();
		ListView select = list.listView;
		// Position 1 is built-in scene 2; the click is refused and nothing is added to the
		// selection.
		select.performItemClick(select.getAdapter().getView(1, null, select), 1, 1);
		assertEquals("This scene cannot be deleted!", ShadowToast.getTextOfLatestToast());
		assertTrue(list.selectedScenes.isEmpty());
	}

	// ---- a new scene

	@Test
	public void aNewSceneIsNamedRenamedAndGetsItsDevices() throws Exception {
		ActivitySetSceneModelNewAdd add = home.open(ActivitySetSceneModelNewAdd.class,
				new Intent(home.app, ActivitySetSceneModelNewAdd.class));
		add.findViewById(R.id.id_layout_name).performClick();
		typeName("Morning");
		// The first name creates the scene row (id 5); the title shows it after a "< " prefix.
		waitLocal("Morning", "select Name from Scene where ID = 5");
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "< Morning".equals(add.titleText.getText().toString());
			}
		});

		add.findViewById(R.id.id_layout_name).performClick();
		// A second name renames the same scene 5 instead of creating another row.
		typeName("Dawn");
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Dawn".equals(add.nameText.getText().toString());
			}
		});
		assertEquals("Dawn", local("select Name from Scene where ID = 5"));

		add.findViewById(R.id.id_lay_adddevice).performClick();
		pickDevices(1, 4);
		final LinearLayout rows = (LinearLayout) add.findViewById(R.id.id_lay_content);
		// Devices added to a new scene get Action 1, so picking 1 and 4 gives "1:1,4:1".
		waitLocal("1:1,4:1", SCENE_DEVICES, 5);
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The row count alone is not enough; the apply dialog must also be closed before
				// the rows are used.
				return rows.getChildCount() == 2 && !add.applyDialog.isShowing();
			}
		});
		rows.getChildAt(0).performClick();
		Intent next = shadowOf(add).getNextStartedActivity();
		assertEquals(ActivitySetSceneModelDeviceDetail.class.getName(), next.getComponent().getClassName());
		// A row opens the device detail screen with a SceneDevice that belongs to scene 5.
		assertEquals(5, ((SceneDevice) next.getSerializableExtra("com.lenovo.bean.ser")).getSceneId());

		// one device less: its row is deleted
		add.findViewById(R.id.id_lay_adddevice).performClick();
		pickDevices(4);
		waitLocal("4:1", SCENE_DEVICES, 5);
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getChildCount() == 1;
			}
		});
	}

	@Test
	public void aNewSceneNeedsANewName() throws Exception {
		ActivitySetSceneModelNewAdd add = home.open(ActivitySetSceneModelNewAdd.class,
				new Intent(home.app, ActivitySetSceneModelNewAdd.class));
		add.findViewById(R.id.id_layout_name).performClick();
		// "Evening" is seeded as scene 4, so the name is refused as a duplicate.
		typeName("Evening");
		assertEquals("The scene name already exists", ShadowToast.getTextOfLatestToast());
		// The dialog stayed open after the refusal, so the empty name is typed into the same one.
		typeName("");
		assertEquals("Scene name must not be empty", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("4", local("select count(*) from Scene"));
		// No scene row was created and the activity holds no scene, so the scene count stays at
		// the four seeded scenes.
		assertNull(add.scene);
	}

	// ---- editing a scene

	Intent editIntent(int sceneId) {
		// The scene is loaded from the local database and handed over as the serializable extra
		// the edit screen reads.
		return new Intent(home.app, ActivitySetSceneModelEdit.class).putExtra("com.lenovo.bean.ser",
				new SceneDao(home.app).getSceneById(sceneId));
	}

	@Test
	public void aSceneIsRenamedAndItsDevicesSyncedOnLeaving() throws Exception {
		final ActivitySetSceneModelEdit edit = home.open(ActivitySetSceneModelEdit.class, editIntent(4));
		LinearLayout rows = (LinearLayout) edit.findViewById(R.id.id_lay_content);
		// Seeded scene 4 holds the light, the LED and the curtain.
		assertEquals(3, rows.getChildCount());

		edit.findViewById(R.id.id_layout_name).performClick();
		typeName("Night");
		waitLocal("Night", "select Name from Scene where ID = 4");
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "< Night".equals(edit.breadcrumb.getText().toString());
			}
		});

		edit.findViewById(R.id.id_lay_adddevice).performClick();
		// Curtain 3 is dropped and outlet 4 added, so the count stays at three while the set of
		// devices changes.
		pickDevices(1, 2, 4);
		assertEquals(3, rows.getChildCount());
		// nothing is sent before leaving
		assertEquals("1:1,2:1,3:0", sceneDevices(4));
		edit.findViewById(R.id.id_layout_head).performClick();
		// The difference is applied only on leaving: device 3's row goes, and the new device 4
		// gets Action 1.
		waitLocal("1:1,2:1,4:1", SCENE_DEVICES, 4);
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return edit.isFinishing();
			}
		});
	}

	@Test
	public void aSyncTheGatewayDoesNotAnswerFailsAndLeaves() throws Exception {
		final ActivitySetSceneModelEdit edit = home.open(ActivitySetSceneModelEdit.class, editIntent(4));
		home.gateway.stop();
		edit.findViewById(R.id.id_lay_adddevice).performClick();
		// Dropping device 3 makes a difference to send, so leaving starts a sync with the gateway
		// stopped.
		pickDevices(1, 2);
		edit.findViewById(R.id.id_layout_head).performClick();
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// the sync restarts the count for each request it sends
				edit.elapsedSeconds = AppConstants.timeoutSeconds;
				return edit.isFinishing();
			}
		});
		assertEquals("Modification failed,please check the network!", ShadowToast.getTextOfLatestToast());
		// The worker must end once the sync has failed, within two seconds here.
		edit.worker.join(2000);
		assertFalse(edit.worker.isAlive());
	}

	@Test
	public void leavingWithTheSameDevicesSendsNothing() throws Exception {
		ActivitySetSceneModelEdit edit = home.open(ActivitySetSceneModelEdit.class, editIntent(4));
		edit.findViewById(R.id.id_lay_adddevice).performClick();
		// The same three devices in another order make no difference, so leaving finishes at once
		// and no worker is ever created.
		pickDevices(3, 2, 1);
		edit.findViewById(R.id.id_layout_head).performClick();
		assertTrue(edit.isFinishing());
		assertNull(edit.worker);
	}

	// ---- a device's action in a scene

	@Test
	public void theActionSwitchSetsWhatTheSceneDoesWithTheDevice() throws Exception {
		SceneDevice curtain = null;
		// The last row for device 3 wins; curtain stays null if scene 4 has no such row.
		for (Object o : new SceneDeviceDao(home.app).getSceneDevices(4)) {
			if (((SceneDevice) o).getDeviceId() == 3) {
				curtain = (SceneDevice) o;
			}
		}
		final ActivitySetSceneModelDeviceDetail detail = home.open(ActivitySetSceneModelDeviceDetail.class,
				new Intent(home.app, ActivitySetSceneModelDeviceDetail.class).putExtra("com.lenovo.bean.ser", curtain));
		// The curtain is seeded with Action 0 in scene 4, so the switch starts unchecked.
		assertFalse(detail.actionSwitch.isChecked());
		detail.findViewById(R.id.id_layout_action).performClick();
		waitLocal("1", "select Action from SceneDetail where SceneID = 4 and DeviceID = 3");
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return detail.actionSwitch.isChecked();
			}
		});
		// The local row, the switch and the SceneDevice held by the screen must all agree on the
		// new action.
		assertEquals(1, detail.sceneDevice.getState());
	}
}
