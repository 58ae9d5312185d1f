/*
 * Drives the electrical tab of ActivityMain under Robolectric as a signed-in AtHome session. Each
 * test clicks, long-clicks or picks dialog items on the tab's views, then polls with
 * AtHome.waitFor until the result shows on a tile or in the app's DAOs. setUp signs in, builds
 * ActivityMain from home.next, switches to the electrical tab and clears the started intents, so
 * started() returns only intents a test itself causes. Device tiles are found by a computed view
 * id, while appliances and section headings are found by walking the content layout's view tree.
 */
package com.velraria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvelin.appliance.DeviceDao;
import com.torvelin.appliance.FavoriteManager;
import com.torvelin.appliance.LedManager;
import com.torvelin.model.ColorItem;
import com.torvelin.appliance.ColorDao;
import com.torvelin.model.ContentType;
import com.torvelin.model.Device;
import com.torvelin.model.Device2;
import com.torvelin.model.DeviceState;
import com.torvelin.model.DeviceType;
import com.torvelin.model.Favorite;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import smarthome.linxee.com.R;

/** The electrical tab: the devices and appliances of the gateway, switched, coloured and managed. */
@RunWith(RobolectricTestRunner.class)
public class ElectricalTest {
	AtHome home;
	/**
	 * Kept as a controller so a test can pause, stop, restart and resume the main screen around
	 * another activity.
	 */
	ActivityController<ActivityMain> main;
	/**
	 * Taken from the app after the tab click rather than built here; every tile lookup goes
	 * through it.
	 */
	ActivityElectrical page;

	@Before
	public void setUp() throws Exception {
		home = AtHome.signIn("user", "user1234");
		// setup() runs create, start and resume, so the tab buttons exist before the click below.
		main = Robolectric.buildActivity(ActivityMain.class, home.next).setup();
		// The click has to come first, because getElectricalActivity is only read after the tab is
		// shown.
		main.get().electricalTab.performClick();
		page = home.app.getElectricalActivity();
		// Drops the intents started while signing in and switching tabs, so the first started()
		// call in a test returns the intent that test caused.
		shadowOf(home.app).clearNextStartedActivities();
	}

	@After
	public void tearDown() {
		home.stop();
	}

	/** The tile of this device (its id * 1000 + 1), as the page shows it now. */
	View tile(int device) {
		// For example, device 4's tile has id 4001; the result is null once the page no longer
		// shows that device, which the delete test relies on.
		return page.findViewById(device * 1000 + 1);
	}

	DeviceState shown(int device) {
		// The state comes from the tile's Device2 tag, which is what the page shows, not what the
		// DAO holds.
		return ((Device2) tile(device).getTag()).getState();
	}

	void waitForShown(final int device, final DeviceState state) throws Exception {
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The null check keeps shown() from throwing while the page has no tile for the
				// device.
				return tile(device) != null && shown(device) == state;
			}
		});
	}

	/**
	 * Pre-order walk: a parent comes before its children, so callers meet outer views first.
	 */
	static void collect(View v, List<View> views) {
		views.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), views);
	}

	/**
	 * Returns the first view in walk order whose tag is a Device of this type, or null when the
	 * content layout has none.
	 */
	View appliance(DeviceType type) {
		List<View> views = new ArrayList<View>();
		collect(page.findViewById(R.id.id_lay_content), views);
		for (View v : views)
			if (v.getTag() instanceof Device && ((Device) v.getTag()).getType() == type)
				return v;
		return null;
	}

	/**
	 * Keeps the text of heading TextViews only; labels inside a TileView and button captions are
	 * skipped.
	 */
	List<String> titles() {
		List<View> views = new ArrayList<View>();
		collect(page.findViewById(R.id.id_lay_content), views);
		List<String> titles = new ArrayList<String>();
		for (View v : views)
			if (v instanceof TextView && !(v.getParent() instanceof TileView) && !(v instanceof android.widget.Button))
				titles.add(((TextView) v).getText().toString());
		return titles;
	}

	Intent started() {
		// Each call consumes one started intent, so two clicks need two calls, in order.
		return shadowOf(home.app).getNextStartedActivity();
	}

	@Test
	public void tilesAreGroupedByTypeOrByRoom() throws Exception {
		for (int device = 1; device <= 4; device++)
			assertNotNull(tile(device));
		assertNotNull(appliance(DeviceType.TV));
		assertNotNull(appliance(DeviceType.AirConditioning));
		// The headings when tiles are grouped by type; the room headings are checked after the
		// sort button is pressed.
		assertTrue(titles().containsAll(java.util.Arrays.asList("Power Outlet", "Curtain", "Switch", "LED Lights", "TV",
				"Air Conditioning")));
		// the sort button of the first title row
		ViewGroup firstTitle = (ViewGroup) ((ViewGroup) page.findViewById(R.id.id_lay_content)).getChildAt(0);
		// Child 2 of the first heading row is the sort button; pressing it sets layout mode 2,
		// which groups by room, and the same tiles must still be found afterwards.
		firstTitle.getChildAt(2).performClick();
		assertEquals(2, home.app.getLayoutMode());
		assertTrue(titles().containsAll(java.util.Arrays.asList("Living room", "Bedroom", "Kitchen")));
		assertNotNull(tile(1));
		assertNotNull(appliance(DeviceType.TV));
	}

	@Test
	public void aLightAndAnOutletAreSwitchedAndRepainted() throws Exception {
		// Each click toggles light 1; waiting after each one lets the new state reach the tile
		// before the next click.
		tile(1).performClick();
		waitForShown(1, DeviceState.Open);
		tile(1).performClick();
		waitForShown(1, DeviceState.Close);
		tile(4).performClick();
		waitForShown(4, DeviceState.Open);
		// The DAO agrees with the tile, so the outlet's new state was stored as well as shown.
		assertEquals(DeviceState.Open, new DeviceDao(home.app).getDevice(4).getState());
	}

	@Test
	public void theCurtainOpensPausesAndCloses() throws Exception {
		// actions and states are parallel arrays: the i-th dialog button must lead to the i-th
		// state.
		int[] actions = { R.id.id_lay_open, R.id.id_lay_pause, R.id.id_lay_close };
		DeviceState[] states = { DeviceState.Open, DeviceState.Pause, DeviceState.Close };
		for (int i = 0; i < actions.length; i++) {
			// The curtain tile opens a dialog instead of toggling; a new one is shown each round,
			// so getLatestDialog returns the current one.
			tile(3).performClick();
			ShadowDialog.getLatestDialog().findViewById(actions[i]).performClick();
			waitForShown(3, states[i]);
		}
	}

	@Test
	public void theLedTakesAPickedColourAndATheme() throws Exception {
		ItemView led = (ItemView) tile(2);
		led.getColorButton().performClick();
		// The colour button only starts ActivityColor; its result is supplied below by calling
		// onColorSelected directly.
		assertEquals(ActivityColor.class.getName(), started().getComponent().getClassName());
		// what the colour wheel calls when a colour is picked; the LED is off until then
		home.app.getElectricalActivity().onColorSelected(255, 128, 0);
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// the tile shows the colour the gateway reports
				if (((ColorDrawable) ((ItemView) tile(2)).getColorButton().getBackground()).getColor() != Color.rgb(255, 128, 0))
					return false;
				// 255, 128, 0 is stored as #FF8000, so the wait ends only when both the tile and
				// the saved colour list agree.
				for (ColorItem c : new ColorDao(home.app).loadColors(false))
					if (c.getColor().equals("#FF8000"))
						return true;
				return false;
			}
		});

		// the theme button offers the gateway's themes
		ViewGroup row = (ViewGroup) led.getColorButton().getParent();
		// Child 1 of the colour button's row is the theme button; item 1 of its list is picked.
		row.getChildAt(1).performClick();
		AlertDialog themes = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(themes).clickOnItem(1);
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Passes once LedManager has a record for device 2 with id 2.
				return new LedManager(home.app).findByDeviceId(2).getId() == 2;
			}
		});
	}

	@Test
	public void applianceTilesOpenTheirRemotes() throws Exception {
		appliance(DeviceType.TV).performClick();
		// started() is read right after each click, so the TV and air-conditioner intents are
		// taken in order.
		Intent tv = started();
		assertEquals(ActivityTv.class.getName(), tv.getComponent().getClassName());
		// The remote receives its appliance as a serialized Device under com.ser.app.
		assertEquals("TV", ((Device) tv.getSerializableExtra("com.ser.app")).getName());
		appliance(DeviceType.AirConditioning).performClick();
		Intent ac = started();
		assertEquals(ActivityCondition.class.getName(), ac.getComponent().getClassName());
		assertEquals("Air conditioner", ((Device) ac.getSerializableExtra("com.ser.app")).getName());
		// The TV remote must start from the exact intent the tile built.
		assertNotNull(home.open(ActivityTv.class, tv));
	}

	@Test
	public void theDeviceMenuAddsToHomeOpensSettingsAndDeletes() throws Exception {
		tile(1).performLongClick();
		// The menu's favourite button makes device 1 a Device favourite, checked through a
		// Favorite built to match.
		ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_favorite).performClick();
		final Favorite light = new Favorite();
		light.setContentId(1);
		light.setContentType(ContentType.Device);
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return new FavoriteManager(home.app).isFavorite(light);
			}
		});

		tile(1).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_edit).performClick();
		Intent settings = started();
		assertEquals(ActivitySetDeviceSwitch.class.getName(), settings.getComponent().getClassName());
		// getIntExtra defaults to 0, so 1 shows that the device id was really passed as devid.
		assertEquals(1, settings.getIntExtra("devid", 0));
		// opened, then left with Back in Android's order: the tab resumes before the closed screen is destroyed
		main.pause().stop();
		ActivityController<ActivitySetDeviceSwitch> switchSettings = Robolectric.buildActivity(ActivitySetDeviceSwitch.class, settings).setup();
		// Back is delivered straight to onKeyDown, and each lifecycle step after it is driven by
		// hand.
		switchSettings.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		switchSettings.pause();
		main.restart().resume();
		switchSettings.stop().destroy();

		tile(1).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_delete).performClick();
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Both conditions are awaited, so the DAO and the favourites are read only after
				// the whole removal has finished.
				return tile(1) == null && !page.progressDialog.isShowing();
			}
		});
		assertNull(new DeviceDao(home.app).getDevice(1));
		// Deleting the device also took away its favourite.
		assertTrue(!new FavoriteManager(home.app).isFavorite(light));
	}

	@Test
	public void theMenuNamesTheDeviceLongPressedAfterAnAppliance() throws Exception {
		tile(1).performLongClick();
		// Each menu is closed with Back before the next long-press.
		ShadowDialog.getLatestDialog().onBackPressed();
		appliance(DeviceType.TV).performLongClick();
		ShadowDialog.getLatestDialog().onBackPressed();
		tile(4).performLongClick();
		TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_title_name);
		// After an appliance's menu has been shown, the menu for device 4 must carry device 4's
		// own name, as the DAO has it.
		assertEquals(new DeviceDao(home.app).getDevice(4).getName(), title.getText().toString());
	}

	@Test
	public void theAddButtonOffersADeviceOrACamera() throws Exception {
		ViewGroup firstTitle = (ViewGroup) ((ViewGroup) page.findViewById(R.id.id_lay_content)).getChildAt(0);
		// Child 1 of the first heading row is the add button; item 1 of its list is the camera
		// choice.
		firstTitle.getChildAt(1).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(ActivityNewIpCamera.class.getName(), started().getComponent().getClassName());
	}
}
