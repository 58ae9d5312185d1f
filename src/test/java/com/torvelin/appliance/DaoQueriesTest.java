/*
 * Robolectric tests for the database access classes, each run against a fresh copy of the bundled
 * SmartHome.db. Before every test the DbHelper singleton is cleared and the asset is copied into
 * the new application's database folder, so rows inserted by one test never reach another. Each
 * test inserts rows with raw SQL through insert(), then checks what the DAO, manager and store
 * classes read back. The expected ids and counts therefore depend on the bundled tables these
 * checks show to be empty.
 */
package com.torvelin.appliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.torvelin.db.DbHelper;
import com.torvelin.model.Command;
import com.torvelin.model.ContentType;
import com.torvelin.model.Device;
import com.torvelin.model.Device2;
import com.torvelin.model.DeviceState;
import com.torvelin.model.DeviceType;
import com.torvelin.model.DeviceType2;
import com.torvelin.model.Favorite;
import com.torvelin.model.House;
import com.torvelin.model.Scene;
import com.torvelin.model.SceneDevice;
import com.torvelin.model.Schedule;
import com.torvelin.model.ToggleState;
import com.torvelin.util.AppConstants;
import com.torvelin.util.AssetCopier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The DAO queries, run on the shipped assets/SmartHome.db as ActivityLogin copies it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoQueriesTest {
	private Application context;

	@Before
	public void copyShippedDatabase() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// DbHelper keeps the first Context it is given; each test has a new application.
		Field instance = DbHelper.class.getDeclaredField("instance");
		// Setting the private static field to null forces the next getInstance call to build a
		// helper on this test's context.
		instance.setAccessible(true);
		instance.set(null, null);
		// getDatabasePath gives this application's database file; its parent folder becomes the
		// target of the copy.
		AppConstants.DB_DIR = context.getDatabasePath(AppConstants.DB_NAME).getParent();
		new AssetCopier(context).copy(AppConstants.DB_DIR, AppConstants.DB_NAME, AppConstants.DB_NAME);
	}

	private void insert(String sql, Object... values) {
		SQLiteDatabase db = DbHelper.getInstance(context).getWritableDatabase();
		db.execSQL(sql, values);
		// Each insert takes the writable database, runs one statement with bound values and closes
		// it, so no handle stays open while the DAOs read.
		db.close();
	}

	private void addDevice(String name, int roomId, int typeId, String status) {
		// Every device shares one icon path. The status text names a DeviceState and is read back
		// below as Open or Close.
		insert("insert into Device (Name, RoomID, DeviceTypeID, IconPath, Status) values (?, ?, ?, ?, ?)",
				name, roomId, typeId, "light.png", status);
	}

	@Test
	public void devicesByRoomAndType() {
		// Room 1 already exists in the bundled database as the default room. The kitchen is added
		// with explicit id 2 so devices can point at it, which gives two rooms in all.
		insert("insert into Room (ID, Name, IsDefault) values (?, ?, ?)", 2, "Kitchen", 0);
		addDevice("Lamp", 2, 1, "Open");
		addDevice("Hall lamp", 1, 1, "Close");
		addDevice("Plug", 2, 3, "Close");
		DeviceDao dao = new DeviceDao(context);

		// Ordered by room id, the only device in room 1 comes first, even though it was inserted
		// second.
		List devices = dao.findAllOrderedBy(DeviceField.RoomID);
		assertEquals(3, devices.size());
		assertEquals("Hall lamp", ((Device2) devices.get(0)).getName());
		// Type id 1 reads back as LightGeneral and 3 as Outlet, so the two lamps count 2 and the
		// plug counts 1.
		assertEquals(2, dao.countByType(DeviceType2.LightGeneral));
		assertEquals(1, dao.countByType(DeviceType2.Outlet));
		assertEquals(0, dao.countByType(DeviceType2.IPCamera));

		// Only the three inserted devices exist, so the first one gets id 1 and the last, the
		// plug, is the latest.
		Device2 lamp = dao.getDevice(1);
		assertEquals(DeviceType2.LightGeneral, lamp.getType());
		assertEquals(DeviceState.Open, lamp.getState());
		assertEquals(2, lamp.getRoomId());
		assertEquals("Plug", dao.getLatestDevice().getName());
		assertNull(dao.getDevice(99));

		RoomDao rooms = new RoomDao(context);
		assertEquals(2, rooms.getRoomList().size());
		House room = rooms.getHouse(1);
		assertTrue(room.isDefault());
		assertTrue(rooms.exists("Kitchen"));
		assertFalse(rooms.exists("Garage"));
		// hasDevices takes the House object rather than an id; the kitchen holds the lamp and the
		// plug.
		assertTrue(rooms.hasDevices(rooms.getHouse(2)));
	}

	@Test
	public void scenesAndTheirDevices() {
		addDevice("Lamp", 1, 1, "Close");
		insert("insert into Scene (Name, Status, RoomID, IconPath, IsDefault) values (?, ?, ?, ?, ?)",
				"Evening", "Open", 1, "scene.png", 0);
		// SceneDetail links scene 1, the only scene, to device 1 with action 1, and that action
		// comes back as the SceneDevice state.
		insert("insert into SceneDetail (SceneID, DeviceID, Action) values (?, ?, ?)", 1, 1, 1);
		SceneDao dao = new SceneDao(context);

		assertEquals(1, dao.findAll().size());
		Scene scene = dao.getSceneByName("Evening");
		assertEquals(DeviceState.Open, scene.getState());
		assertEquals("Evening", dao.getSceneById(scene.getId()).getName());
		assertTrue(dao.nameExists("Evening"));
		assertFalse(dao.nameExists("Morning"));

		List items = new SceneDeviceDao(context).getSceneDevices(scene.getId());
		assertEquals(1, items.size());
		assertEquals(1, ((SceneDevice) items.get(0)).getDeviceId());
		assertEquals(1, ((SceneDevice) items.get(0)).getState());
	}

	@Test
	public void schedulesOfADeviceAndOfAScene() {
		// Only the hour and minute of the timestamps are checked. The flag columns hold 0 or 1 and
		// feed the boolean getters, so OpenTimeIsPen 1 enables the open time and CloseTimeIsPen 0
		// disables the close time. Monday and Friday are the only days set.
		insert("insert into Schedule (DeviceID, OpenTime, OpenTimeIsPen, CloseTime, CloseTimeIsPen, IsMondayOpen, IsTuesdayOpen,"
				+ " IsWednesdayOpen, IsThursdayOpen, IsFridayOpen, IsSaturdayOpen, IsSundayOpen, IsScheduleOpen)"
				+ " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				5, "2026-01-01 07:30:00", 1, "2026-01-01 22:00:00", 0, 1, 0, 0, 0, 1, 0, 0, 1);
		// No Scene row 3 is inserted here; the link row alone makes exists(3, 1) true and gives
		// getStates(3) one enabled entry.
		insert("insert into SceneSchedule (SceneID, ScheduleID, IsScheduleOpen) values (?, ?, ?)", 3, 1, 1);
		ScheduleDao dao = new ScheduleDao(context);

		// loadSchedules filters by device id, so device 6 has none.
		assertEquals(1, dao.loadSchedules(5).size());
		assertEquals(0, dao.loadSchedules(6).size());
		Schedule schedule = dao.findSchedule(1);
		assertEquals(7, schedule.getOpenTime().getHours());
		assertEquals(30, schedule.getOpenTime().getMinutes());
		assertTrue(schedule.isOpenTimeEnabled());
		assertFalse(schedule.isCloseTimeEnabled());
		assertTrue(schedule.isMonday() && schedule.isFriday() && !schedule.isSunday());
		assertTrue(schedule.isOpen());

		SceneScheduleDao states = new SceneScheduleDao(context);
		assertTrue(states.exists(3, 1));
		assertFalse(states.exists(3, 2));
		ToggleState state = (ToggleState) states.getStates(3).get(0);
		assertEquals(1, state.getScheduleId());
		assertTrue(state.isEnabled());
	}

	@Test
	public void usersByName() {
		// IsFreeze 1 is read back by isFreeze. findAll returning one user shows the bundled User
		// table is empty, and the lookup matches the exact name only.
		insert("insert into User (Name, Password, EMail, Phone1, Phone2, IsAdmin, IsPwdReset, IsFreeze) values (?, ?, ?, ?, ?, ?, ?, ?)",
				"alice", "hash", "alice@example.com", "123", "456", 0, 1, 1);
		UserManager users = new UserManager(context);

		assertEquals("alice@example.com", users.getUserByName("alice").getEmail());
		assertTrue(users.getUserByName("alice").isFreeze());
		assertNull(users.getUserByName("bob"));
		assertEquals(1, users.findAll().size());
	}

	@Test
	public void favouritesCountAndMatchOnContent() {
		FavoriteManager favorites = new FavoriteManager(context);
		// On an empty Favorite table, both maximum queries report -1 rather than 0 or null.
		assertEquals(-1, favorites.getMaxId());
		assertEquals(-1, favorites.getMaxPosition());
		assertEquals(0, favorites.getFavoriteCount());

		// isFavorite matches content id and content type together, so the same id 4 with type
		// Device isn't a favourite. Sequence 2 becomes the maximum position.
		insert("insert into Favorite (ContentID, ContentType, Sequence) values (?, ?, ?)", 4, "Scene", 2);
		Favorite favorite = new Favorite();
		favorite.setContentId(4);
		favorite.setContentType(ContentType.Scene);
		assertTrue(favorites.isFavorite(favorite));
		favorite.setContentType(ContentType.Device);
		assertFalse(favorites.isFavorite(favorite));
		assertEquals(1, favorites.getFavoriteCount());
		assertEquals(2, favorites.getMaxPosition());
	}

	@Test
	public void settingsKeys() {
		SettingsTable settings = new SettingsTable(context);
		// The bundled Setting table lacks this key. After the raw insert the same SettingsTable
		// object sees the key, so its lookups go to the database each time.
		assertFalse(settings.hasKey("PlatformIP_Command"));
		insert("insert into Setting (Key, Value) values (?, ?)", "PlatformIP_Command", "127.0.0.1");
		assertTrue(settings.hasKey("PlatformIP_Command"));
		assertEquals("127.0.0.1", settings.getValue("PlatformIP_Command"));
	}

	@Test
	public void appliancesAndTheirCommands() {
		insert("insert into Brand (ID, Name) values (?, ?)", 7, "Acme");
		insert("insert into Device (Name, RoomID, DeviceTypeID, Status, BrandID) values (?, ?, ?, ?, ?)", "IR", 1, 5, "Open", 7);
		insert("insert into Appliances (Name, Type, IRPartnerID) values (?, ?, ?)", "Tv", "TV", 1);
		insert("insert into IRCommand (Name, IRCmdID, AppliancesID, IRPartnerID) values (?, ?, ?, ?)", "Power", 12, 1, 1);
		ApplianceDao appliances = new ApplianceDao(context);

		// The partner and name lookups use IRPartnerID 1 from the Appliances row, and the type
		// text TV reads back as DeviceType.TV.
		assertEquals(1, appliances.listByPartnerId(1).size());
		Device tv = (Device) appliances.listSorted(SortField.Type).get(0);
		assertEquals(DeviceType.TV, tv.getType());
		assertTrue(appliances.existsByPartnerAndName(1, "Tv"));
		assertEquals(1, appliances.findByPartnerAndName(1, "Tv").getId());

		Device2 partner = new DeviceDao(context).getDevice(tv.getRoomId());
		assertEquals("Acme", new BrandDao(context).getById(partner.getBrandId()).getName());

		CommandDao commands = new CommandDao(context);
		assertEquals(1, commands.findByAppliance(1).size());
		assertEquals(1, commands.findByDevice(1).size());
		// findCommand matches the appliance id and the command name. IRCmdID 12 comes back as both
		// getIndex and getCode, and an unknown name gives null.
		Command power = commands.findCommand(1, "Power");
		assertEquals(12, power.getIndex());
		assertEquals(12, power.getCode());
		assertNull(commands.findCommand(1, "Mute"));
		// Appliance 1 has a stored command; appliance 2 has none.
		assertTrue(commands.hasLearnedCommands(1));
		assertFalse(commands.hasLearnedCommands(2));
	}

	@Test
	public void themesOfLeds() {
		insert("insert into LEDTheme (Name, IsSolidColor, SolidColor, EffectType, IsDefault) values (?, ?, ?, ?, ?)",
				"Red", 1, "#FFFF0000", "Init", 0);
		// With ThemeID 0 no LEDTheme row matches, so findByDeviceId gives null and theme 1 counts
		// as unused until updateTheme points device 9 at it.
		insert("insert into LEDDetail (DeviceID, ThemeID) values (?, ?)", 9, 0);
		LedManager themes = new LedManager(context);

		assertEquals(1, themes.getThemes().size());
		assertTrue(themes.containsName("Red"));
		assertNull(themes.findByDeviceId(9));
		assertFalse(themes.isThemeInUse(1));

		themes.updateTheme(9, 1);
		assertEquals("Red", themes.findByDeviceId(9).getName());
		assertTrue(themes.isThemeInUse(1));
	}

	@Test
	public void colourHistoryOldestFirst() {
		// Rows come back in insertion order, oldest first. loadColors(false) keeps the two rows
		// with IsLike 0, and loadColors(true) keeps the one liked colour.
		insert("insert into ThemeSolidColor (Color, IsLike) values (?, ?)", "#FF0000", 0);
		insert("insert into ThemeSolidColor (Color, IsLike) values (?, ?)", "#00FF00", 1);
		insert("insert into ThemeSolidColor (Color, IsLike) values (?, ?)", "#0000FF", 0);
		ColorDao colors = new ColorDao(context);

		assertEquals(2, colors.loadColors(false).size());
		assertEquals("#FF0000", colors.loadColors(false).get(0).getColor());
		assertEquals("#00FF00", colors.loadColors(true).get(0).getColor());
	}

	@Test
	public void cameraOfADevice() {
		// The lookup is by DeviceID and returns the stored UID and password unchanged; device 5
		// has no row and gives null.
		insert("insert into IPCameraDetail (DeviceID, UID, UserName, Password, Chanel, Host, Port) values (?, ?, ?, ?, ?, ?, ?)",
				4, "ABCDEFGHIJ", "admin", "secret", 1, "0", 0);
		CameraStore cameras = new CameraStore(context);
		assertEquals("ABCDEFGHIJ", cameras.findByDeviceId(4).getUid());
		assertEquals("secret", cameras.findByDeviceId(4).getPassword());
		assertNull(cameras.findByDeviceId(5));
	}
}
