/*
 * Drives the home tab of ActivityMain, whose tiles are the gateway's favourites. Tests tap or
 * long-press a tile, then poll with AtHome.waitFor until the DAOs or the page show the result.
 * setUp signs in, builds ActivityMain and takes the home page from the app. addFavorite writes a
 * Favorite row to the gateway through the LAN client, waits until FavoriteManager sees it, then
 * calls returnHome so that a tile exists for it. Tiles are found by their Favorite tag rather than
 * by view id.
 */
package com.velraria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.torvelin.appliance.DeviceDao;
import com.torvelin.appliance.FavoriteManager;
import com.torvelin.model.ContentType;
import com.torvelin.model.Device2;
import com.torvelin.model.DeviceState;
import com.torvelin.model.Favorite;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import smarthome.linxee.com.R;

/** The home page: the favourites of the gateway's database, run, switched and removed. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
	AtHome home;
	ActivityController<ActivityMain> mainScreen;
	ActivityMain main;
	/**
	 * Reassigned after every returnHome, so lookups use the page the app holds at that moment.
	 */
	ActivityHome page;

	@Before
	public void setUp() throws Exception {
		home = AtHome.signIn("user", "user1234");
		mainScreen = Robolectric.buildActivity(ActivityMain.class, home.next).setup();
		main = mainScreen.get();
		page = home.app.getHomeActivity();
	}

	@After
	public void tearDown() {
		home.stop();
	}

	/** The home page's tile of this favourite, null when it shows none. */
	static View tile(View v, ContentType type, int id) {
		Object tag = v.getTag();
		// Both content type and id must match, since ids of different content types are separate.
		if (tag instanceof Favorite && ((Favorite) tag).getContentType() == type && ((Favorite) tag).getContentId() == id)
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = tile(((ViewGroup) v).getChildAt(i), type, id);
				if (found != null)
					return found;
			}
		return null;
	}

	View tile(ContentType type, int id) {
		return tile(page.findViewById(R.id.id_lay_content), type, id);
	}

	void waitForState(final int device, final DeviceState state) throws Exception {
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Reads the stored state from the DAO, not the state drawn on the tile.
				return new DeviceDao(home.app).getDevice(device).getState() == state;
			}
		});
	}

	/** Puts a favourite in the gateway's database as the app's screens do, then shows the home tab again. */
	void addFavorite(int device) throws Exception {
		addFavorite(ContentType.Device, device);
	}

	void addFavorite(ContentType type, int id) throws Exception {
		// The row carries the content id, the enum name of the type and sequence 3; nextSequence
		// numbers the request.
		home.app.getClient().lanClient.insert(home.app.getClient().nextSequence(), "Favorite",
				new String[] { "ContentID", "ContentType", "Sequence" }, new Object[] { id, type.name(), 3 });
		final Favorite favorite = new Favorite();
		favorite.setContentId(id);
		favorite.setContentType(type);
		// The app sees the row only after the gateway has taken it, so the method waits before
		// redrawing.
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return new FavoriteManager(home.app).isFavorite(favorite);
			}
		});
		// Redraws the home tab, so the new favourite gets a tile.
		main.returnHome();
		page = home.app.getHomeActivity();
	}

	@Test
	public void tappingTheOutletFavouriteSwitchesItOn() throws Exception {
		// The outlet, device 4, is a favourite from sign-in, without any addFavorite call.
		tile(ContentType.Device, 4).performClick();
		waitForState(4, DeviceState.Open);
		// and its tile shows it open
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The tile's background is identified by the drawable resource it was created
				// from.
				return shadowOf(tile(ContentType.Device, 4).getBackground()).getCreatedFromResId() == R.drawable.i_bg_outlet_open;
			}
		});
	}

	@Test
	public void tappingTheSceneFavouriteRunsTheScene() throws Exception {
		// The scene favourite is reached by its view id, not through the tile helper.
		View scene = page.findViewById(4 + 10000);
		assertNotNull(scene);
		scene.performClick();
		// Evening turns the ceiling light on
		waitForState(1, DeviceState.Open);
	}

	@Test
	public void removingAFavouriteTakesItOffTheHomePage() throws Exception {
		// the TV's remote is opened from its tile, then left with Back
		addFavorite(ContentType.Appliances, 1);
		// Cleared so that the next started intent is the TV remote's.
		shadowOf(home.app).clearNextStartedActivities();
		tile(ContentType.Appliances, 1).performClick();
		// The main screen is paused and stopped, the TV remote is run through its whole lifecycle,
		// and then main is restarted and resumed, as leaving the remote with Back would do.
		mainScreen.pause().stop();
		Robolectric.buildActivity(ActivityTv.class, shadowOf(home.app).getNextStartedActivity()).setup().pause().stop().destroy();
		mainScreen.restart().resume();

		tile(ContentType.Device, 4).performLongClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.id_btn_delete).performClick();
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return tile(ContentType.Device, 4) == null;
			}
		});
		// Two remain, the added TV and the scene, and the line below checks that the scene is
		// still drawn.
		assertEquals(2, new FavoriteManager(home.app).getFavoriteCount());
		assertNotNull(page.findViewById(4 + 10000));
	}

	@Test
	public void theCurtainFavouriteOpensFromItsDialog() throws Exception {
		addFavorite(3);
		tile(ContentType.Device, 3).performClick();
		// The curtain tile opens a dialog; its open button is what changes the state.
		ShadowDialog.getLatestDialog().findViewById(R.id.id_lay_open).performClick();
		waitForState(3, DeviceState.Open);
	}

	@Test
	public void theCameraFavouriteOpensItsLiveView() throws Exception {
		addFavorite(12);
		shadowOf(home.app).clearNextStartedActivities();
		tile(ContentType.Device, 12).performClick();
		Intent intent = shadowOf(home.app).getNextStartedActivity();
		assertEquals(ActivityMonitor.class.getName(), intent.getComponent().getClassName());
		// The camera screen receives its device as a Device2 under com.lenovo.bean.ser4.
		assertEquals(12, ((Device2) intent.getSerializableExtra("com.lenovo.bean.ser4")).getId());
	}

	@Test
	public void theHomePageShowsAtMostSixFavourites() throws Exception {
		// Five more favourites on top of the two present at sign-in make seven.
		for (int device : new int[] { 1, 2, 5, 6, 7 })
			addFavorite(device);
		int shown = 0;
		// Counts the stored favourites that have a tile; exactly six must be drawn out of the
		// seven.
		for (Favorite f : new FavoriteManager(home.app).getFavorites())
			if (tile(f.getContentType(), f.getContentId()) != null)
				shown++;
		assertEquals(7, new FavoriteManager(home.app).getFavoriteCount());
		assertEquals(6, shown);
	}

	@Test
	public void sensorTilesOnlyTellTheyCannotBeControlled() throws Exception {
		addFavorite(9);
		tile(ContentType.Device, 9).performClick();
		// A sensor tile gives only this toast and changes nothing.
		assertEquals("Thermometer is uncontrollable.", ShadowToast.getTextOfLatestToast());
	}
}
