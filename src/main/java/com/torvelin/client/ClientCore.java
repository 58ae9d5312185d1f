/*
 * Runs the app's link to the home gateway, either over LAN as UDP to the gateway or over WAN as
 * two TCP links to the platform, one for data and one for heartbeats. Bytes from any link arrive
 * in onReceive and go to PacketEncoder, which has this core as its listener. onControlMessage then
 * answers WAN requests and routes each message by command to PacketBuilder or C2GProtocol. Link
 * states change mode, can trigger a reconnect, and are passed on to one outside StateListener. A
 * Timer runs HeartbeatTask, and ClientHandler shows the mode toasts.
 */
package com.torvelin.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.velraria.ui.App;
import com.torvelin.appliance.DeviceDao;
import com.torvelin.appliance.DeviceField;
import com.torvelin.appliance.SceneDao;
import com.torvelin.appliance.SettingsTable;
import com.torvelin.gateway.protocol.C2GProtocol;
import com.torvelin.gateway.protocol.ControlListener;
import com.torvelin.gateway.protocol.PacketBuilder;
import com.torvelin.gateway.protocol.PacketEncoder;
import com.torvelin.util.AppConstants;
import com.torvelin.util.HexUtil;
import com.torvelin.util.PacketParser;
import com.torvelin.model.Device2;
import com.torvelin.model.Scene;
import com.torvelin.net.ConnectionState;
import com.torvelin.net.DataListener;
import com.torvelin.net.NetUtil;
import com.torvelin.net.StateListener;
import com.torvelin.net.TcpConnection;
import com.torvelin.net.UdpConnection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

public class ClientCore implements DataListener, StateListener, ControlListener {
  private final String logTag = "ClientBLLCore";
  App app = null;
  public String gatewayId;
  public String localMac;

  public ArrayList scenes;
  public ArrayList deviceList;

  public com.torvelin.client.LanClient lanClient;
  public WanClient wanClient;
  /** Told of LED delay changes; null when nobody listens. */
  public com.torvelin.gateway.protocol.client.listener.DelayChangeListener delayListener;
  protected com.torvelin.net.Connection dataConnection = null;
  protected com.torvelin.net.Connection heartbeatConnection = null;
  protected C2GProtocol protocol;
  protected PacketBuilder packetBuilder;

  private String lanServerIp = "192.168.7.1";
  private String lanServerPort = "10001";
  private String heartbeatServerIp = "203.0.113.10";
  private String heartbeatServerPort = "9002";
  private String wanServerIp = "203.0.113.10";
  private String wanServerPort = "9003";

  /**
   * 0 until a LAN link first reports Connected, 1 for LAN, 2 for WAN; HeartbeatTask and
   * startHeartbeat read it to pick the link and the period.
   */
  public int mode = 0;
  private com.torvelin.net.StateListener listener;
  private PacketEncoder packetEncoder;
  /**
   * Built with the no-argument Handler constructor, so its messages run on the looper of the
   * thread that creates this core, even when connection callbacks post them.
   */
  private Handler handler = new ClientHandler(this);
  private Timer heartbeatTimer = null;
  /**
   * Written by HeartbeatTask on the timer thread, which uses it to send a status request on every
   * second LAN tick.
   */
  int heartbeatCount = 0;
  private boolean connected;
  Context context;
  private Object sequenceLock = new Object();
  private int sequence = 0;

  /**
   * The context must be set before loadGatewayInfo, which reads preferences and the Wi-Fi MAC.
   */
  public ClientCore(App app) {
    this.app = app;
    this.context = app.getApplicationContext();
    loadGatewayInfo();
    this.packetEncoder = new PacketEncoder();
    this.packetEncoder.setListener(this);
    this.protocol = new C2GProtocol(this);
    this.packetBuilder = new PacketBuilder(this);
    this.lanClient = new LanClient(this.context, this);
    this.wanClient = new WanClient(this.context, this);
  }

  /**
   * Wi-Fi picks LAN (connect(1)) and mobile data picks WAN (connect(2)); no active network, or any
   * other type, connects nothing.
   */
  private void checkNetworkType() {
    ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    if (networkInfo != null) {
      switch (networkInfo.getType()) {
        case ConnectivityManager.TYPE_WIFI:
          connect(1);
          break;
        case ConnectivityManager.TYPE_MOBILE:
          connect(2);
          break;
      }

    }
  }

  /**
   * Post-increment under the lock, so concurrent callers get distinct values starting at 0; past
   * Integer.MAX_VALUE the counter wraps to negative.
   */
  public int nextSequence() {
    synchronized (this.sequenceLock) {
      return this.sequence++;
    }
  }

  /**
   * Needs loadDeviceList first. Returns null if no device is in this room or the list is empty.
   */
  public Device2 findDeviceInRoom(int roomId) {
    // Returns the first device in list order whose room matches; as loadDeviceList sorts by room
    // id, that is the first of that room's devices.
    Iterator<Device2> iterator = this.deviceList.iterator();
    Device2 device;

    do {
      if (!iterator.hasNext()) {
        return null;
      }
      device = iterator.next();
    } while (device.getRoomId() != roomId);

    return device;
  }

  private void loadGatewayInfo() {
    SharedPreferences sp = this.context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
    this.gatewayId = sp.getString("GatewayNO", "00-0C-43-30-50-77");
    WifiManager wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    // A MAC such as 0a:1b:2c:3d:4e:5f becomes 0A-1B-2C-3D-4E-5F after upper-casing and swapping
    // colons for dashes.
    String mac = wifiManager.getConnectionInfo().getMacAddress();
    // Some devices give no MAC while Wi-Fi is off; Android's placeholder MAC stands in for it.
    this.localMac = (mac == null ? "02:00:00:00:00:00" : mac).toUpperCase().replace(":", "-");
  }

  public void setListener(com.torvelin.net.StateListener listener) {
    this.listener = listener;
  }

  @Override
  public void onControlMessage(Object conn, byte cmd, byte catalog, byte method, byte[] data) {

    if (this.mode == 2) {
      TcpConnection tcpConnection = (TcpConnection) conn;
      // responses from the platform are not answered
      if (cmd != 0x60 && cmd != (byte) 0x80) {
        // The reply switch matches the whole byte: 0x20 is answered with 0x50 and 0x40 with 0x70,
        // both with 0xFF catalog and method and the id read from the payload; any other command is
        // logged and gets no reply.
        int resp;
        switch (cmd) {
          case 0x20:
            resp = 0x50;
            break;
          case 0x40:
            resp = 0x70;
            break;
          default:
            resp = 0;
            Log.e(this.logTag, "\u5e73\u53f0\u56de\u590d\u54cd\u5e94\u6709\u95ee\u9898\uff01\uff01\uff01");
            break;
        }
        if (resp != 0) {
          int id = PacketParser.getInt(data, "id");

          byte[] bytes = this.packetBuilder.buildResponse((byte) resp, (byte) (0xFF), (byte) (0xFF), id);
          Log.i(this.logTag, "\u56de\u590d\u54cd\u5e94: " + HexUtil.toHexString(bytes, true));
          tcpConnection.enqueue(bytes);
        }
      }
      // In WAN mode every message is marked, whether it was answered or not.
      tcpConnection.markResponded();
    }

    // Routing looks only at the high nibble, and the mask also drops the byte's sign extension:
    // (byte) 0x85 is -123, and -123 & 0xF0 = 0x80, so it goes to PacketBuilder. 0x24 gives 0x20
    // and goes to C2GProtocol; messages with any other nibble are dropped.
    switch (cmd & 0xF0) {
      case 0x80:
      case 0x60:
        this.packetBuilder.dispatchMessage(conn, cmd, catalog, method, data);
        break;
      case 0x20:
      case 0x40:
        this.protocol.dispatchGatewayMessage(conn, cmd, catalog, method, data);
        break;
    }
  }

  @Override
  public void onStateChanged(Object conn, ConnectionState state) {
    // Both the data link and the heartbeat link report here, since connect makes this core the
    // state listener of each.
    switch (state) {
      case Connected:
        this.connected = true;
        this.packetEncoder.handleConnected(conn);

        // The first Connected after start, or after leaving WAN, sets LAN mode, clears the WAN
        // flag and posts the LAN toast; in WAN mode, mode stays 2.
        if (this.mode == 0) {
          this.mode = 1;
          AppConstants.wanFlag = null;
          Message message = new Message();
          message.what = 1;
          message.obj = "Currently, it is in LAN mode";
          this.handler.sendMessage(message);
        }
        break;
      case DisConnected:
        this.connected = false;
        this.packetEncoder.handleDisconnected(conn);
        break;
      case Error:
        // On error, reconnect in the current mode when connecting is enabled; mode 0 is not 1, so
        // an error before any LAN Connected reconnects over WAN.
        if (AppConstants.connectEnabled)
          if (this.mode == 1) {
            connect(1);
          } else {
            connect(2);
          }
    }

    if (this.listener != null)
      if (this.mode == 1) {
        this.listener.onStateChanged(conn, state);
      } else {
        this.listener.onStateChanged(conn, state);
      }
  }

  @Override
  public void onReceive(Object conn, byte[] data) {
    this.packetEncoder.handleData(conn, data);
  }

  /**
   * The link is up: the login screen is the one told of the database download that follows
   * its LAN login.
   */
  public void onConnected(com.torvelin.gateway.protocol.client.listener.ProgressListener listener) {
    this.lanClient.setProgressListener(listener);
  }

  public void setGatewayId(String gatewayId) {
    SharedPreferences sharedPreferences = this.context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);

    this.gatewayId = gatewayId;
    // commit writes synchronously, so the id is stored before the protocol is told of it.
    sharedPreferences.edit().putString("GatewayNO", gatewayId).commit();
    this.protocol.setGatewayId(gatewayId);
    WifiManager wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    String mac = wifiManager.getConnectionInfo().getMacAddress();
    this.localMac = (mac == null ? "02:00:00:00:00:00" : mac).toUpperCase().replace(":", "-");
  }

  public Scene findScene(int sceneId) {
    // Linear search that returns the first scene with this id, or null; loadScenes must have
    // filled the list first.
    Iterator<Scene> iterator = this.scenes.iterator();
    Scene scene;

    do {
      if (!iterator.hasNext()) {
        return null;
      }
      scene = iterator.next();
    }
    while (scene.getId() != sceneId);

    return scene;
  }

  public void loadDeviceList() {
    DeviceDao deviceDao = new DeviceDao(this.context);

    this.deviceList = deviceDao.findAllOrderedBy(DeviceField.RoomID);
  }

  public void loadScenes() {
    SceneDao sceneDao = new SceneDao(this.context);

    this.scenes = sceneDao.findAll();
  }

  /**
   * Stops the previous data and heartbeat connections first. Mode 1 leaves WAN mode (back to 0);
   * the first Connected state then sets LAN mode.
   */
  public void connect(int mode) {
    // Old links are stopped and cleared before new ones are made, so at most one data link and one
    // heartbeat link exist at a time.
    if (dataConnection != null) {
      dataConnection.stop();
      dataConnection = null;
    }
    if (heartbeatConnection != null) {
      heartbeatConnection.stop();
      heartbeatConnection = null;
    }
    if (mode == 1) {
      if (this.mode == 2)
        this.mode = 0;
      this.lanServerIp = NetUtil.getServerIp(this.context);

      this.lanServerPort = "10001";
      this.dataConnection = new UdpConnection();
      this.dataConnection.configure(this.lanServerIp, this.lanServerPort, null);
      Log.e(this.logTag, "\u670d\u52a1\u5668IP\uff1a" + this.lanServerIp);
      Log.e(this.logTag, "\u670d\u52a1\u5668Port\uff1a" + this.lanServerPort);
    } else {
      this.mode = 2;
      AppConstants.wanFlag = "1";
      // the platform addresses PlatformSettingDialog saved; the built-in ones when unset
      SettingsTable settings = new SettingsTable(this.context);
      // A non-empty saved setting also replaces the field itself, so it becomes the fallback for
      // later WAN connects.
      this.wanServerIp = readSetting(settings, "PlatformIP_Command", this.wanServerIp);
      this.wanServerPort = readSetting(settings, "PlatformPort_Command", this.wanServerPort);
      this.heartbeatServerIp = readSetting(settings, "PlatformIP_heartbeat", this.heartbeatServerIp);
      this.heartbeatServerPort = readSetting(settings, "PlatformPort_heartbeat", this.heartbeatServerPort);
      this.dataConnection = new TcpConnection();
      this.dataConnection.configure(wanServerIp, wanServerPort, Boolean.valueOf(false));
      Log.e(this.logTag, "\u670d\u52a1\u5668IP\uff1a" + this.wanServerIp);
      Log.e(this.logTag, "\u670d\u52a1\u5668Port\uff1a" + this.wanServerPort);
      this.heartbeatConnection = new TcpConnection();
      this.heartbeatConnection.configure(heartbeatServerIp, heartbeatServerPort, true);
      this.heartbeatConnection.setDataListener(this);
      this.heartbeatConnection.setStateListener(this);
      // Only the WAN path starts a heartbeat link; LAN heartbeats go over the data link.
      this.heartbeatConnection.start();
      Log.e(this.logTag, "\u5fc3\u8df3\u670d\u52a1\u5668IP\uff1a" + this.heartbeatServerIp);
      Log.e(this.logTag, "\u5fc3\u8df3\u670d\u52a1\u5668Port\uff1a" + this.heartbeatServerPort);
      // Message 2 makes ClientHandler show the WAN toast and a dialog.
      Message message = new Message();
      message.what = 2;
      message.obj = "Currently, it is in WAN mode";
      this.handler.sendMessage(message);
    }
    this.dataConnection.setDataListener(this);
    this.dataConnection.setStateListener(this);
    this.dataConnection.start();
    // The timer restarts only after mode is set, so its period matches the new mode.
    stopHeartbeat();
    startHeartbeat();
  }

  private String readSetting(SettingsTable settings, String key, String value) {
    String saved = settings.getValue(key);
    // A null or empty saved value falls back to the given one.
    return saved == null || saved.length() == 0 ? value : saved;
  }

  /**
   * The final startHeartbeat replaces the timer that connect has just made, so the 1 s delay
   * starts over.
   */
  public void refresh() {
    loadDeviceList();
    loadScenes();
    checkNetworkType();
    startHeartbeat();
  }

  public void startHeartbeat() {
    if (this.heartbeatTimer != null)
      this.heartbeatTimer.cancel();
    this.heartbeatTimer = new Timer();
    // Period follows mode: every 50 s in LAN, where HeartbeatTask sends on every second tick
    // (about every 100 s), and every 1 s otherwise, always after a 1 s delay. A fresh Timer is
    // needed because a cancelled one cannot schedule again.
    if (this.mode == 1)
      this.heartbeatTimer.schedule(new HeartbeatTask(this), 1000L, 50000L);
    else
      this.heartbeatTimer.schedule(new HeartbeatTask(this), 1000L, 1000L);
  }

  public void stopHeartbeat() {
    this.protocol.setControlListener(null);
    if (this.heartbeatTimer != null)
      this.heartbeatTimer.cancel();
  }

  /**
   * Ends the heartbeat and both links.
   */
  public void stop() {
    stopHeartbeat();
    if (this.dataConnection != null)
      this.dataConnection.stop();
    if (this.heartbeatConnection != null)
      this.heartbeatConnection.stop();
  }

  /**
   * In WAN mode dataConnection is the TCP data link, so this request goes to the platform.
   */
  public void sendHeartbeat() {
    byte[] bytes = this.protocol.buildSyncRequest();
    this.dataConnection.enqueue(bytes);
  }
}
