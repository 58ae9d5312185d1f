/*
 * Robolectric tests for the surroundings page: each test signs in through AtHome, opens
 * ActivityMain, clicks its surroundings tab and takes the ActivitySurroundings the app then holds.
 * A device's tile is found by walking the page's content layout for a view whose tag is a Device2
 * with that id, and the tile's first child TextView gives the text that is checked. Changes that
 * arrive later, such as gateway pushes or deletions, are awaited with AtHome.waitFor and a
 * condition. Each test starts from a fresh sign-in in setUp and ends with home.stop() in tearDown.
 */
package com.velraria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvelin.appliance.DeviceDao;
import com.torvelin.appliance.FavoriteManager;
import com.torvelin.model.ContentType;
import com.torvelin.model.Device2;
import com.torvelin.model.Favorite;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import smarthome.linxee.com.R;

/** The surroundings tab: the gateway's sensors and security devices. */
@RunWith(RobolectricTestRunner.class)
public class SurroundingsTest {
	AtHome home;
	ActivitySurroundings page;

	@Before
	public void setUp() throws Exception {
		home = AtHome.signIn("user", "user1234");
		ActivityMain main = home.open(ActivityMain.class, home.next);
		main.surroundingsTab.performClick();
		page = home.app.getSurroundingsActivity();
	}

	@After
	public void tearDown() {
		home.stop();
	}

	/**
	 * Depth-first search: the view itself is returned when its tag is a Device2 with this id,
	 * otherwise each child in order; null comes back when nothing in the tree matches, and the
	 * delete test relies on that.
	 */
	static View find(View v, int device) {
		if (v.getTag() instanceof Device2 && ((Device2) v.getTag()).getId() == device)
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), device);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * Only views under id_lay_content are searched, so a tile that was taken out of that layout
	 * gives null.
	 */
	View tile(int device) {
		return find(page.findViewById(R.id.id_lay_content), device);
	}

	/** The text the tile shows: the device's name and its reading. */
	String shown(int device) {
		View tile = tile(device);
		// A missing tile gives null; otherwise the tile must be a ViewGroup whose first child is a
		// TextView, or the casts throw and the test fails.
		return tile == null ? null : ((TextView) ((ViewGroup) tile).getChildAt(0)).getText().toString();
	}

	/**
	 * The comparison runs as text.equals(shown(device)), so a tile that is not there yet (null)
	 * counts as not shown instead of throwing.
	 */
	void waitForShown(final int device, final String text) throws Exception {
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(shown(device));
			}
		});
	}

	@Test
	public void sensorValuesPushedByTheGatewayAreShown() throws Exception {
		// the page asks the gateway for the devices' states and readings
		waitForShown(9, "Temperature  22.5 \u2103");
		waitForShown(10, "Humidity  45.0 %");
		// The gateway command sets device 9's reading to 30, which the tile must show with one
		// decimal, as 30.0.
		home.gateway.command("sensor 9 30");
		waitForShown(9, "Temperature  30.0 \u2103");
		home.gateway.command("sensor 10 60.5");
		waitForShown(10, "Humidity  60.5 %");
	}

	@Test
	public void aDoorSensorIsArmedAndDisarmed() throws Exception {
		// Asserted at once with no wait, so the disarmed state must already be on screen when
		// setUp ends.
		assertEquals("Door sensor  Disarmed", shown(7));
		tile(7).performClick();
		waitForShown(7, "Door sensor  Armed");
		tile(7).performClick();
		waitForShown(7, "Door sensor  Disarmed");
	}

	@Test
	public void smokeAndGasOnlyTellTheyCannotBeSwitched() throws Exception {
		// Smoke (5) and gas (6) only raise a toast, which is read straight after each click with
		// no waiting.
		tile(5).performClick();
		assertEquals("Smoke alarm cannot be manually turned off.", ShadowToast.getTextOfLatestToast());
		tile(6).performClick();
		assertEquals("Gas is not controllable", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theDeviceMenuAddsToHomeAndDeletes() throws Exception {
		tile(8).performLongClick();
		// The long click opens the device dialog; after its favorite button is pressed, a new
		// FavoriteManager is asked for content id 8 of type Device until it reports a favorite.
		ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_favorite).performClick();
		final Favorite motion = new Favorite();
		motion.setContentId(8);
		motion.setContentType(ContentType.Device);
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return new FavoriteManager(home.app).isFavorite(motion);
			}
		});

		tile(8).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_delete).performClick();
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Deleting is done once tile 8 has left the layout; after that, the local device
				// row and its favorite must both be gone.
				return tile(8) == null;
			}
		});
		assertNull(new DeviceDao(home.app).getDevice(8));
		assertTrue(!new FavoriteManager(home.app).isFavorite(motion));
	}
}
