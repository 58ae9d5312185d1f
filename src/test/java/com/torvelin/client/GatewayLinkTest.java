/*
 * Robolectric tests of ClientCore against a gateway that GatewayStandIn runs on loopback ports,
 * with the local database copied from the bundled asset before each test. connect() builds the
 * core, hooks a login listener, registers the core with the App and calls refresh(). Each test
 * then drives lanClient or wanClient and waits on a BlockingQueue fed by listener callbacks on
 * other threads, polling with a timeout so a missing reply fails instead of hanging. tearDown
 * stops the core and the gateway, checks that no non-daemon thread started during the test is
 * still alive, and resets the shared statics.
 */
package com.torvelin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.torvelin.db.DbHelper;
import com.torvelin.gateway.protocol.PacketEncoder;
import com.torvelin.gateway.protocol.client.listener.DeviceListener;
import com.torvelin.gateway.protocol.client.listener.ProgressListener;
import com.torvelin.gateway.protocol.event.listener.AccountListener;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.gateway.protocol.event.listener.SecurityListener;
import com.torvelin.model.Device2;
import com.torvelin.model.DeviceState;
import com.torvelin.model.DeviceType2;
import com.torvelin.model.User;
import com.torvelin.util.AppConstants;
import com.torvelin.util.AssetCopier;
import com.torvelin.util.PacketParser;
import com.torvelin.util.PasswordHasher;
import com.velraria.ui.App;
import com.velraria.ui.LanHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.gateway.GatewayStandIn;

/**
 * The link to the gateway, through the gateway stand-in on loopback: ClientCore made and joined
 * as ActivityLogin.initGateway does, listeners set as the screens set them.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayLinkTest {
  /**
   * Fixed loopback ports for the gateway's command and heartbeat sockets; the mobile-network tests
   * also write them into the platform settings.
   */
  private static final int COMMAND_PORT = 19003;
  private static final int HEARTBEAT_PORT = 19002;

  private App app;
  private GatewayStandIn gateway;
  private ClientCore core;
  private final BlockingQueue<String> logins = new LinkedBlockingQueue<String>();
  /**
   * Snapshot of the threads alive when the test object is built, before any core exists; tearDown
   * treats every thread outside it as started by the test.
   */
  private final Set<Thread> threads = new HashSet<Thread>(Thread.getAllStackTraces().keySet());

  @Before
  public void setUp() throws Exception {
    app = (App) RuntimeEnvironment.getApplication();
    resetStatics();
    new AssetCopier(app).copy(AppConstants.DB_DIR, AppConstants.DB_NAME, AppConstants.DB_NAME);
    // Wi-Fi is selected before connecting, so refresh() puts the core in mode 1, as the first test
    // checks.
    LanHost.useWifi();
    // The gateway builds its own database under target from the SQL script, apart from the app's
    // local copy.
    gateway = GatewayStandIn.start(GatewayStandIn.LAN_PORT, COMMAND_PORT, HEARTBEAT_PORT,
        new File("src/main/assets/SmartHome.sql"), new File("target/gateway-test/SmartHome.db"));
  }

  @After
  public void tearDown() throws Exception {
    if (core != null)
      core.stop();
    if (gateway != null)
      gateway.stop();
    // nothing the core started (links, heartbeat timer) outlives it
    for (Thread thread : Thread.getAllStackTraces().keySet())
      if (!threads.contains(thread) && !thread.isDaemon() && thread.getName().matches("Timer-.*|Thread-.*|pool-.*")) {
        thread.join(3000);
        assertFalse(thread.getName() + " outlives ClientCore.stop()", thread.isAlive());
      }
    resetStatics();
  }

  /** DbHelper keeps the first Context it is given and the WAN flag stays set; each test has a new application. */
  private static void resetStatics() throws Exception {
    Field instance = DbHelper.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);
    AppConstants.wanFlag = null;
  }

  /** As ActivityLogin.initGateway. */
  private void connect() {
    core = new ClientCore(app);
    core.lanClient.setAccountListener(new AccountListener() {
      public void onLogin(boolean result, String message) {
        // Each login answer is queued as the result and the message joined by a space.
        logins.add(result + " " + message);
      }

      public void onRegister(boolean result, String reason, String email) {
      }
    });
    app.setClient(core);
    // refresh() sets core.mode from the active network: 1 on Wi-Fi and 2 on a mobile network in
    // these tests.
    core.refresh();
  }

  /** As LoginSubmitListener makes it. */
  private static User user(String name, String password) {
    User user = new User();
    user.setName(name);
    // The hash, not the plain password, goes into the User that login sends.
    user.setPassword(PasswordHasher.hash(password));
    return user;
  }

  private long count(String sql, String... args) {
    // Reads one count from the app's local database; the listeners call it to see the row state at
    // the moment a report arrives.
    return DatabaseUtils.longForQuery(DbHelper.getInstance(app).getReadableDatabase(), sql, args);
  }

  @Test
  public void loginAnswersWithTheGatewayOrTheReason() throws Exception {
    connect();
    assertEquals(1, core.mode);
    core.lanClient.login(user("admin", "admin123"));
    // Each login waits up to 5 s. A success carries the gateway number, and a failure carries the
    // reason text.
    assertEquals("true " + GatewayStandIn.GATEWAY_NO, logins.poll(5, TimeUnit.SECONDS));
    core.lanClient.login(user("admin", "wrong"));
    assertEquals("false Wrong password", logins.poll(5, TimeUnit.SECONDS));
    core.lanClient.login(user("frozen", "frozen12"));
    assertEquals("false Account frozen", logins.poll(5, TimeUnit.SECONDS));
  }

  @Test
  public void anInsertIsInTheLocalDatabaseBeforeItsResult() throws Exception {
    connect();
    final BlockingQueue<String> results = new LinkedBlockingQueue<String>();
    core.lanClient.setResponseListener(new ResponseListener() {
      public void onInsertResult(Object sender, long id, boolean result, String reason) {
        // The count is taken inside the callback, so a count of 1 proves the Study row was written
        // locally before the result reached the listener.
        results.add(id + " " + result + " " + count("select count(*) from Room where Name = ?", "Study"));
      }

      public void onUpdateResult(Object sender, long id, boolean result, String reason) {
      }

      public void onDeleteResult(Object sender, long id, boolean result, String reason) {
      }
    });
    // 7 is the request id, echoed back as the id of the insert result.
    core.lanClient.insert(7, "Room", new String[] {"Name", "IsDefault"}, new Object[] {"Study", 0});
    assertEquals("7 true 1", results.poll(5, TimeUnit.SECONDS));
  }

  /** The ceiling light as the database download brings it, and a screen's view of the devices. */
  private BlockingQueue<String> ceilingLightAndDeviceListener() {
    // The row is written straight into the local database with id 1 and status Close before the
    // core is connected.
    DbHelper.getInstance(app).getWritableDatabase().execSQL(
        "insert into Device (ID, Name, RoomID, DeviceTypeID, Status) values (?, ?, ?, ?, ?)",
        new Object[] {1, "Ceiling light", 1, 1, "Close"});
    connect();
    final BlockingQueue<String> reports = new LinkedBlockingQueue<String>();
    core.wanClient.addDeviceListener(new DeviceListener() {
      public void onDeviceStateChanged(Device2 device) {
        // The count of device 1 with status Open is read during the callback, so a count of 1
        // shows the row changed before the report.
        reports.add(device.getId() + " " + device.getState() + " "
            + count("select count(*) from Device where ID = 1 and Status = ?", "Open"));
      }

      public void onDeviceAdded(Device2 device) {
      }

      public void onDeviceRemoved(Device2 device) {
        // A count of 0 here shows the row was gone before the removal was reported.
        reports.add(device.getId() + " removed " + count("select count(*) from Device where ID = ?", "1"));
      }
    });
    return reports;
  }

  @Test
  public void aSwitchedDeviceIsReportedAfterItsRowChanged() throws Exception {
    BlockingQueue<String> reports = ceilingLightAndDeviceListener();
    Device2 light = new Device2();
    light.setId(1);
    light.setType(DeviceType2.LightGeneral);
    // Only the id and type are set; the expected report is id 1, state Open and one matching row.
    core.wanClient.turnOn(light);
    assertEquals("1 " + DeviceState.Open + " 1", reports.poll(5, TimeUnit.SECONDS));
  }

  @Test
  public void aDeletedDeviceIsReportedAfterItsRowWentAway() throws Exception {
    BlockingQueue<String> reports = ceilingLightAndDeviceListener();
    // 8 is the request id; the delete matches on the ID column.
    core.lanClient.delete(8, "Device", new String[] {"ID"}, new Object[] {1});
    assertEquals("1 removed 0", reports.poll(5, TimeUnit.SECONDS));
  }

  @Test
  public void aSecurityDevicesFaultReachesTheScreens() throws Exception {
    connect();
    final BlockingQueue<DeviceState> states = new LinkedBlockingQueue<DeviceState>();
    core.wanClient.addSecurityListener(new SecurityListener() {
      public void onArmStateChanged(Device2 device) {
        states.add(device.getState());
      }

      public void onAlarm(Device2 device) {
      }

      public void onAlarmCleared(Device2 device) {
      }
    });
    Device2 unknown = new Device2();
    unknown.setId(99);
    // Device 99 is unknown to the gateway, so arming it comes back as a Fault arm state.
    core.wanClient.armDevice(unknown);
    assertEquals(DeviceState.Fault, states.poll(5, TimeUnit.SECONDS));
  }

  @Test
  public void theDownloadedDatabaseIsTheGatewaysOne() throws Exception {
    connect();
    final BlockingQueue<Integer> progress = new LinkedBlockingQueue<Integer>();
    // as ConnectionStateHandler does once the link is up
    core.onConnected(new ProgressListener() {
      public void onProgress(int percent, String message) {
        progress.add(percent);
      }
    });
    core.lanClient.requestDatabase();
    Integer percent;
    // Polls until a value outside 0 to 99 arrives or 10 s pass. 100 means done, while a negative
    // value or a null from a timeout ends the loop and fails the check.
    do {
      percent = progress.poll(10, TimeUnit.SECONDS);
    } while (percent != null && percent >= 0 && percent < 100);
    assertEquals(Integer.valueOf(100), percent);
    // The bundled local User table is empty, so an admin row shows the gateway's data arrived.
    assertEquals(1, count("select count(*) from User where Name = ?", "admin"));
  }

  @Test
  public void theDatabaseAndAutoIdRequestsNameTheGatewayAndTheClient() throws Exception {
    connect();
    // The frames are only built, never sent. The HEADER_LENGTH header bytes are cut off, and the
    // body's gateway and client fields must equal core.gatewayId and core.localMac.
    for (byte[] frame : new byte[][] {core.protocol.buildDatabaseRequest(5, AppConstants.DB_NAME, 30),
        core.protocol.buildAutoIdCountRequest(6, 2, 3)}) {
      byte[] body = Arrays.copyOfRange(frame, PacketEncoder.HEADER_LENGTH, frame.length);
      assertEquals(core.gatewayId + " " + core.localMac,
          PacketParser.getString(body, "gateway") + " " + PacketParser.getString(body, "client"));
    }
  }

  /** A mobile network, and the platform's addresses in the Setting rows that PlatformSettingDialog writes. */
  private void onAMobileNetwork(int commandPort) {
    String[][] settings = {{"PlatformIP_Command", "127.0.0.1"}, {"PlatformPort_Command", "" + commandPort},
        {"PlatformIP_heartbeat", "127.0.0.1"}, {"PlatformPort_heartbeat", "" + HEARTBEAT_PORT}};
    for (String[] setting : settings)
      DbHelper.getInstance(app).getWritableDatabase().execSQL("insert into Setting (Key, Value) values (?, ?)", setting);
    NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
    // The shadow ConnectivityManager then reports a connected mobile network, so the next refresh
    // chooses mode 2.
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
  }

  @Test
  public void aFrameThePlatformNeverAnswersIsDroppedAfterThreeTries() throws Exception {
    // Port 0 lets the system pick a free loopback port, with a backlog of 5.
    final ServerSocket platform = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
    final AtomicInteger received = new AtomicInteger();
    Thread silent = new Thread("silent platform") {
      public void run() {
        // Accepts connections until the socket is closed and counts every non-empty read without
        // ever answering. The IOException from accept after close ends the loop.
        while (!platform.isClosed())
          try (Socket socket = platform.accept()) {
            while (socket.getInputStream().read(new byte[1024]) > 0)
              received.incrementAndGet();
          } catch (IOException e) {
          }
      }
    };
    // As a daemon, this thread is skipped by tearDown's check and can't keep the JVM alive.
    silent.setDaemon(true);
    silent.start();
    onAMobileNetwork(platform.getLocalPort());
    connect();
    // The login goes to the platform address from the Setting rows, which never replies, so the
    // core sends it again.
    core.lanClient.login(user("user", "user1234"));
    // Waits up to 15 s, 150 steps of 100 ms, for the third try.
    for (int i = 0; i < 150 && received.get() < 3; i++)
      Thread.sleep(100);
    // a fourth try would follow when the third has waited 3 s for its reply
    Thread.sleep(4500);
    platform.close();
    // Exactly three reads; a fourth would show the frame wasn't dropped.
    assertEquals(3, received.get());
  }

  @Test
  public void onAMobileNetworkTheLoginGoesToThePlatformOfTheSettingRows() throws Exception {
    onAMobileNetwork(COMMAND_PORT);
    // with Wi-Fi off some devices give no MAC
    shadowOf(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()).setMacAddress(null);
    // The core is built after the MAC is cleared, so it has to connect without one.
    connect();
    // In mode 2 the login goes to the platform address in the Setting rows, here the gateway's own
    // command port.
    assertEquals(2, core.mode);
    core.lanClient.login(user("user", "user1234"));
    assertEquals("true " + GatewayStandIn.GATEWAY_NO, logins.poll(10, TimeUnit.SECONDS));

    // as ActivityLogin.onLogin: the gateway is kept for the next start and the links made again
    core.setGatewayId("00-0C-43-30-50-78");
    core.wanClient.connect();
    // A new ClientCore on the same app reads the saved gateway id, so setGatewayId keeps it beyond
    // this object.
    assertEquals("00-0C-43-30-50-78", new ClientCore(app).gatewayId);
    // back on Wi-Fi a refresh goes to LAN, where the gateway answers
    LanHost.useWifi();
    // refresh() switches the existing core back to mode 1 without building a new one.
    core.refresh();
    assertEquals(1, core.mode);
    core.lanClient.login(user("user", "user1234"));
    assertEquals("true " + GatewayStandIn.GATEWAY_NO, logins.poll(10, TimeUnit.SECONDS));
  }
}
