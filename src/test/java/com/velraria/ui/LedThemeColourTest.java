/*
 * Robolectric tests that sign in as the ordinary user through AtHome and open the LED theme screen
 * for device 2. They drive themes and the colour pickers by clicking views, then check the results
 * in the app's database through LedManager and ColorDao. openThemes runs before every test and
 * stop after it, so each test starts from the seeded themes: Warm white, the default and applied,
 * and Party. Work over the gateway link finishes later, so checks wait on a condition with
 * AtHome.waitFor instead of asserting at once. follow and typeInDialog step through screens and
 * name dialogs the way a user would.
 */
package com.velraria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.torvelin.adapter.CardSpinnerAdapter;
import com.torvelin.appliance.ColorDao;
import com.torvelin.appliance.LedManager;
import com.torvelin.model.ColorItem;
import com.torvelin.model.LedTheme;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import smarthome.linxee.com.R;

/** An LED's theme, the theme management and the colour pickers. */
@RunWith(RobolectricTestRunner.class)
public class LedThemeColourTest {
	/**
	 * Device id of the LED under test; ActivityElectrical gives its tile the view id LED * 1000 +
	 * 1, that is 2001.
	 */
	private static final int LED = 2;
	private AtHome home;
	private ActivitySetLedTheme screen;

	@Before
	public void openThemes() throws Exception {
		home = AtHome.signIn("user", "user1234");
		// The devid extra chooses which device's themes the screen shows; the first test rebuilds
		// the same intent after the main screen is open.
		screen = home.open(ActivitySetLedTheme.class, new Intent(home.app, ActivitySetLedTheme.class).putExtra("devid", LED));
	}

	@After
	public void stop() {
		home.stop();
	}

	@Test
	public void theThemesFillASpinner() {
		Spinner spinner = new Spinner(screen);
		spinner.setAdapter(new CardSpinnerAdapter(screen, new LedManager(home.app).getThemes(), spinner));
		// Two separate LedManager reads are compared, so the spinner must hold one entry for each
		// stored theme.
		assertEquals(new LedManager(home.app).getThemes().size(), spinner.getCount());
	}

	/**
	 * Looks the theme up by name in a fresh database read and returns the first match, or null
	 * when there is none; the delete tests use the null to tell that a theme is gone.
	 */
	private LedTheme theme(String name) {
		for (Object o : new LedManager(home.app).getThemes()) {
			if (((LedTheme) o).getName().equals(name)) {
				return (LedTheme) o;
			}
		}
		return null;
	}

	/**
	 * Unlike theme, this searches the radio items drawn on screen, each tagged with its LedTheme,
	 * and fails the test when the name is absent.
	 */
	private ThemeRadioItem radio(String name) {
		for (int i = 0; i < screen.themeItemLayout.getChildCount(); i++) {
			ThemeRadioItem item = (ThemeRadioItem) screen.themeItemLayout.getChildAt(i);
			if (((LedTheme) item.getTag()).getName().equals(name)) {
				return item;
			}
		}
		throw new AssertionError("no theme " + name);
	}

	/** The management list, with these themes clicked. */
	private void manage(String... names) {
		// The action button puts the screen into management mode with themeListView. A name that
		// is not in the list is skipped without an error.
		screen.findViewById(R.id.id_btn_action).performClick();
		ListView list = screen.themeListView;
		for (String name : names) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				if (((LedTheme) list.getAdapter().getItem(i)).getName().equals(name)) {
					// The row view is built fresh from the adapter because Robolectric has not
					// laid the list out; the position is also passed as the id.
					list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				}
			}
		}
	}

	private void deleteAndWait() throws Exception {
		// Deletion runs on screen.deleteThread. The wait ends when selectedThemes is empty, and
		// the join then gives the thread up to five seconds so later reads see its database
		// writes.
		screen.findViewById(R.id.id_btn_delete).performClick();
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screen.selectedThemes.isEmpty();
			}
		});
		screen.deleteThread.join(5000);
	}

	private static void typeInDialog(String text) {
		// Takes the most recent dialog, so it must be called right after the click that shows the
		// name dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.id_input_name)).setText(text);
		dialog.findViewById(R.id.id_btn_ok).performClick();
	}

	private <T extends Activity> T follow(Activity from, Class<T> screenClass) {
		// Takes and consumes the next intent the activity started, checks its target class, then
		// builds that screen from the same intent.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screenClass.getName(), next.getComponent().getClassName());
		return home.open(screenClass, next);
	}

	@Test
	public void themeIsAppliedToTheLedAndThenCannotBeDeleted() throws Exception {
		// the electrical tab is open behind the settings, as the user left it
		home.open(ActivityMain.class, home.next).electricalTab.performClick();
		// The electrical page is kept so its LED tile can be read after the theme changes.
		final ActivityElectrical page = home.app.getElectricalActivity();
		// A fresh theme screen reads the theme applied now, which is Warm white.
		screen = home.open(ActivitySetLedTheme.class, new Intent(home.app, ActivitySetLedTheme.class).putExtra("devid", LED));
		assertTrue(radio("Warm white").getRadioButtonCheck());
		radio("Party").performClick();
		// Waits for all three effects of applying the theme: the database records Party for the
		// LED, the modify dialog has closed, and the second child button of the tile row shows
		// Party.
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// the LED's tile shows the theme the gateway reports it took
				ViewGroup row = (ViewGroup) ((ItemView) page.findViewById(LED * 1000 + 1)).getColorButton().getParent();
				return "Party".equals(new LedManager(home.app).findByDeviceId(LED).getName()) && !screen.modifyDialog.isShowing()
						&& "Party".equals(((android.widget.Button) row.getChildAt(1)).getText().toString());
			}
		});
		assertTrue(radio("Party").getRadioButtonCheck());
		assertFalse(radio("Warm white").getRadioButtonCheck());

		// Party is now applied to the LED, so the delete must leave it in the database.
		manage("Party");
		deleteAndWait();
		assertTrue(theme("Party") != null);
	}

	@Test
	public void unusedThemeIsDeletedButNotTheDefault() throws Exception {
		// Selecting the default theme only shows a toast and adds nothing to selectedThemes.
		manage("Warm white");
		assertEquals("Default theme cannot be edited.", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.selectedThemes.isEmpty());
		manage("Party");
		deleteAndWait();
		assertNull(theme("Party"));
		// Of the two seeded themes only Warm white is left in the management list.
		assertEquals(1, screen.themeListView.getAdapter().getCount());
	}

	@Test
	public void newThemeIsCreatedAndColouredFromTheSwatches() throws Exception {
		// Add starts ActivitySetLedThemeNewAdd, which asks for a name. An existing name is refused
		// with a toast, and the latest dialog is still the name dialog, so Movie is typed into it.
		screen.findViewById(R.id.id_btn_add).performClick();
		final ActivitySetLedThemeNewAdd add = follow(screen, ActivitySetLedThemeNewAdd.class);
		typeInDialog("Party");
		assertEquals("The name of theme already exist!", ShadowToast.getTextOfLatestToast());
		typeInDialog("Movie");
		// The theme is created over the gateway link; add.theme is set and the progress dialog
		// closes once that is done.
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return add.theme != null && !add.progressDialog.isShowing();
			}
		});
		assertEquals("Movie", add.nameText.getText().toString());

		// the colour screen, its swatches tab: orange, OK
		add.findViewById(R.id.id_layout_color).performClick();
		// ActivityColor hosts its tabs as local activities, and TopHome holds the swatch picker.
		ActivityColor colour = follow(add, ActivityColor.class);
		assertTrue(home.app.isPickingThemeColor());
		ActivitySetLedThemeColorSelect swatches = (ActivitySetLedThemeColorSelect) colour.getLocalActivityManager().getActivity("TopHome");
		((ViewGroup) swatches.colorGroupOne.getChildAt(1)).getChildAt(0).performClick();
		swatches.findViewById(R.id.id_btn_ok).performClick();
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The choice must be saved both on the Movie theme and in the non-favourite colour
				// list.
				return "#FF8000".equals(theme("Movie").getColor()) && colours(false).contains("#FF8000");
			}
		});

		// The add screen's result is handed to the theme screen by hand, which rebuilds its radio
		// items: Warm white, Party and Movie make three.
		shadowOf(screen).receiveResult(new Intent(screen, ActivitySetLedThemeNewAdd.class), Activity.RESULT_OK, null);
		assertEquals(3, screen.themeItemLayout.getChildCount());
	}

	@Test
	public void themeIsRenamed() throws Exception {
		// Party is selected in management mode so that Edit opens its detail screen.
		manage("Party");
		screen.findViewById(R.id.id_btn_edit).performClick();
		final ActivitySetLedThemeDetail detail = follow(screen, ActivitySetLedThemeDetail.class);
		detail.findViewById(R.id.id_layout_name).performClick();
		typeInDialog("Disco");
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return theme("Disco") != null;
			}
		});
		assertNull(theme("Party"));
	}

	// ---- colours

	private List<String> colours(boolean favourite) {
		List<String> list = new ArrayList<String>();
		// Colours are upper-cased so they compare with the #RRGGBB strings the tests build; the
		// flag chooses between favourites and the other colours.
		for (ColorItem c : new ColorDao(home.app).loadColors(favourite)) {
			list.add(c.getColor().toUpperCase());
		}
		return list;
	}

	@Test
	public void colourTabsAndFavouritesKeepTheNewestEight() throws Exception {
		// The colour screen is opened on its own; each tab click replaces the activity hosted
		// under TopSet.
		ActivityColor colour = home.open(ActivityColor.class, new Intent(home.app, ActivityColor.class));
		colour.findViewById(R.id.id_lay_pic).performClick();
		assertTrue(colour.getLocalActivityManager().getActivity("TopSet") instanceof ActivityColorPic);
		colour.findViewById(R.id.id_lay_seban).performClick();
		final ActivityColorSeban seban = (ActivityColorSeban) colour.getLocalActivityManager().getActivity("TopSet");

		// a favourite already there is not saved again
		seban.setSebanColor(Color.rgb(255, 0, 0));
		seban.findViewById(R.id.id_btn_add).performClick();
		assertNull(seban.progressDialog);

		// Eight new reds, #010000 to #080000, are added one at a time, each waited for before the
		// next, so their order is fixed.
		for (int i = 1; i <= 8; i++) {
			seban.setSebanColor(Color.rgb(i, 0, 0));
			seban.findViewById(R.id.id_btn_add).performClick();
			final String added = String.format("#%02X0000", i);
			AtHome.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return colours(true).contains(added) && !seban.progressDialog.isShowing();
				}
			});
		}
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return colours(true).size() == 8;
			}
		});
		// With eight favourites kept, the eight newer colours push out the oldest one, #FF0000.
		assertFalse(colours(true).contains("#FF0000"));
	}
}
