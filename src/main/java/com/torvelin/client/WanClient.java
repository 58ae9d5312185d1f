/*
 * Connects the screens to the gateway's control protocol. Each action builds a request through
 * core.protocol and queues it on core's data connection, and the constructor registers this object
 * for C2GProtocol's device, LED, scene, security and sensor reports. Each report is passed to the
 * matching listener lists. Device reports go to two kinds of listener: the client-side
 * DeviceListener with its own method names, and the protocol's event DeviceListener. LanClient
 * also calls in when the gateway pushes a Device row, so screens learn of edits and deletions.
 */
package com.torvelin.client;

import android.content.Context;

import com.torvelin.gateway.protocol.client.listener.DeviceChangeListener;
import com.torvelin.gateway.protocol.event.listener.DeviceListener;
import com.torvelin.gateway.protocol.event.listener.SceneListener;
import com.torvelin.gateway.protocol.event.listener.SecurityListener;
import com.torvelin.gateway.protocol.event.listener.SensorListener;
import com.torvelin.model.Device;
import com.torvelin.model.Device2;
import com.torvelin.model.DeviceType2;
import com.torvelin.model.LedTheme;
import com.torvelin.model.Scene;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The gateway's control side: devices, outlets, LED colour and theme, curtains, arm/disarm, IR
 * and scenes. Requests go out on ClientCore's data link; the reports C2GProtocol parses come back
 * here and go on to every listener the screens added.
 */
public class WanClient implements DeviceListener, com.torvelin.gateway.protocol.event.listener.DeviceChangeListener,
    SceneListener, SecurityListener, SensorListener {
  private Context context;
  private ClientCore core;
  /**
   * Client-side listeners that see only state changes, additions and removals, under their own
   * method names.
   */
  private List<com.torvelin.gateway.protocol.client.listener.DeviceListener> deviceListeners =
      new CopyOnWriteArrayList<com.torvelin.gateway.protocol.client.listener.DeviceListener>();
  /**
   * Event listeners that receive every device report unchanged.
   */
  private List<DeviceListener> deviceEventListeners = new CopyOnWriteArrayList<DeviceListener>();
  private List<DeviceChangeListener> deviceChangeListeners = new CopyOnWriteArrayList<DeviceChangeListener>();
  /**
   * One listener set by a screen; it is called before those added to sceneListeners.
   */
  private SceneListener sceneListener;
  private List<SceneListener> sceneListeners = new CopyOnWriteArrayList<SceneListener>();
  private List<SecurityListener> securityListeners = new CopyOnWriteArrayList<SecurityListener>();
  private List<SensorListener> sensorListeners = new CopyOnWriteArrayList<SensorListener>();

  public WanClient(Context context, ClientCore core) {
    this.context = context;
    this.core = core;
    core.protocol.setDeviceListener(this);
    // Registered as the LED listener, so colour and theme reports arrive through onColorChanged
    // and onThemeChanged.
    core.protocol.setLedListener(this);
    core.protocol.setSceneListener(this);
    core.protocol.setSecurityListener(this);
    core.protocol.setSensorListener(this);
  }

  private void send(byte[] data) {
    // Nothing is sent when a builder returns null or there is no data connection, and the request
    // is not kept for later.
    if (data != null && this.core.dataConnection != null)
      this.core.dataConnection.enqueue(data);
  }

  /**
   * Opens the WAN links again (after the login named the gateway).
   */
  public void connect() {
    this.core.connect(2);
  }

  public void turnOn(Device2 device) {
    send(this.core.protocol.buildDeviceOnRequest(device));
  }

  public void turnOff(Device2 device) {
    send(this.core.protocol.buildDeviceOffRequest(device));
  }

  public void openOutlet(Device2 device) {
    send(this.core.protocol.buildOutletOnRequest(device));
  }

  public void closeOutlet(Device2 device) {
    send(this.core.protocol.buildOutletOffRequest(device));
  }

  public void setColor(Device2 device) {
    send(this.core.protocol.buildDeviceColorRequest(device));
  }

  public void applyTheme(Device2 device, LedTheme theme) {
    send(this.core.protocol.buildLedThemeRequest(device, theme));
  }

  /** Curtain: 10/04/01 open, answered 20/04/01 (Open). */
  public void openCurtain(Device2 device) {
    send(this.core.protocol.buildCurtainOpenRequest(device));
  }

  /** Curtain: 10/04/02 close, answered 20/04/02 (Close). */
  public void closeCurtain(Device2 device) {
    send(this.core.protocol.buildCurtainCloseRequest(device));
  }

  /** Curtain: 10/04/03 pause, answered 20/04/03 (Pause). */
  public void pauseCurtain(Device2 device) {
    send(this.core.protocol.buildCurtainPauseRequest(device));
  }

  /** Security: 10/06/01 arm, answered 20/06/01. */
  public void armDevice(Device2 device) {
    send(this.core.protocol.buildArmRequest(device));
  }

  /** Security: 10/06/02 disarm, answered 20/06/02. */
  public void disarmDevice(Device2 device) {
    send(this.core.protocol.buildDisarmRequest(device));
  }

  /**
   * The gateway answers with a state report for each device of the type.
   */
  public void queryDevices(DeviceType2 type) {
    send(this.core.protocol.buildDeviceTypeRequest(type));
  }

  /**
   * Asks the gateway again for the state of every device.
   */
  public void refresh() {
    queryDevices(DeviceType2.All);
  }

  public void sendCommand(Device appliance, int code) {
    send(this.core.protocol.buildIrSendRequest(appliance, code));
  }

  public void learnCommand(Device appliance, int code) {
    send(this.core.protocol.buildIrLearnRequest(appliance, code));
  }

  public void trigger(Scene scene) {
    send(this.core.protocol.buildSceneRunRequest(scene));
  }

  /** Commands the platform sends in its replies (WAN). */
  public void setCommandCallback(CommandCallback callback) {
    // The callback is stored in core.packetBuilder rather than in this class.
    this.core.packetBuilder.setCommandCallback(callback);
  }

  /**
   * Overloaded with the event DeviceListener version below; the parameter type chooses the list.
   */
  public void addDeviceListener(com.torvelin.gateway.protocol.client.listener.DeviceListener listener) {
    this.deviceListeners.add(listener);
  }

  public void removeDeviceListener(com.torvelin.gateway.protocol.client.listener.DeviceListener listener) {
    this.deviceListeners.remove(listener);
  }

  /** Every report of C2GProtocol's DeviceListener (state, fault, battery, new device, schedule). */
  public void addDeviceListener(DeviceListener listener) {
    this.deviceEventListeners.add(listener);
  }

  public void removeDeviceListener(DeviceListener listener) {
    this.deviceEventListeners.remove(listener);
  }

  public void addDeviceChangeListener(DeviceChangeListener listener) {
    this.deviceChangeListeners.add(listener);
  }

  public void removeDeviceChangeListener(DeviceChangeListener listener) {
    this.deviceChangeListeners.remove(listener);
  }

  /** The one scene screen set here; others are added. */
  public void setSceneListener(SceneListener listener) {
    this.sceneListener = listener;
  }

  public void addSceneListener(SceneListener listener) {
    this.sceneListeners.add(listener);
  }

  public void removeSceneListener(SceneListener listener) {
    // Also clears the set listener when it is the same object, so one call undoes either
    // setSceneListener or addSceneListener.
    if (this.sceneListener == listener)
      this.sceneListener = null;
    this.sceneListeners.remove(listener);
  }

  public void addSecurityListener(SecurityListener listener) {
    this.securityListeners.add(listener);
  }

  public void removeSecurityListener(SecurityListener listener) {
    this.securityListeners.remove(listener);
  }

  public void addSensorListener(SensorListener listener) {
    this.sensorListeners.add(listener);
  }

  public void removeSensorListener(SensorListener listener) {
    this.sensorListeners.remove(listener);
  }

  @Override
  public void onStateChanged(Device2 device) {
    // Client listeners are called first, then event listeners, all on the thread that delivers the
    // report.
    for (com.torvelin.gateway.protocol.client.listener.DeviceListener listener : this.deviceListeners)
      listener.onDeviceStateChanged(device);
    for (DeviceListener listener : this.deviceEventListeners)
      listener.onStateChanged(device);
  }

  @Override
  public void onFault(Device2 device) {
    // Client listeners see a fault as an ordinary state change; only event listeners get onFault.
    for (com.torvelin.gateway.protocol.client.listener.DeviceListener listener : this.deviceListeners)
      listener.onDeviceStateChanged(device);
    for (DeviceListener listener : this.deviceEventListeners)
      listener.onFault(device);
  }

  @Override
  public void onBatteryChanged(Device2 device, int battery, int level) {
    // Battery reports reach only the event listeners.
    for (DeviceListener listener : this.deviceEventListeners)
      listener.onBatteryChanged(device, battery, level);
  }

  @Override
  public void onCreated(Device2 device) {
    for (com.torvelin.gateway.protocol.client.listener.DeviceListener listener : this.deviceListeners)
      listener.onDeviceAdded(device);
    for (DeviceListener listener : this.deviceEventListeners)
      listener.onCreated(device);
  }

  @Override
  public void onScheduleChanged(Device2 device) {
    // Schedule changes also reach only the event listeners.
    for (DeviceListener listener : this.deviceEventListeners)
      listener.onScheduleChanged(device);
  }

  @Override
  public void onColorChanged(Device2 device) {
    for (DeviceChangeListener listener : this.deviceChangeListeners)
      listener.onColorSet(device);
  }

  @Override
  public void onThemeChanged(Device2 device, LedTheme theme) {
    for (DeviceChangeListener listener : this.deviceChangeListeners)
      listener.onThemeSet(device, theme);
  }

  /**
   * A Device row the gateway pushed (LanClient): changed, or deleted.
   */
  void onDeviceRecordChanged(String whereColumns, String whereValues, boolean deleted) {
    // Only the ID is filled in. For example, whereColumns "ID" with whereValues "12" give a device
    // with id 12; without an ID column, the device keeps the id Device2 starts with.
    Device2 device = new Device2();
    String[] columns = whereColumns.split(",");
    String[] values = whereValues.split(",", -1);
    // The loop stops at the shorter of the two arrays, so lists of unequal length never index past
    // either one.
    for (int i = 0; i < columns.length && i < values.length; i++)
      if (columns[i].equals("ID"))
        device.setId(Integer.parseInt(values[i]));
    for (DeviceChangeListener listener : this.deviceChangeListeners) {
      if (deleted)
        listener.onDeviceDeleted(device);
      else
        listener.onDeviceDetailChanged(device);
    }
    // Deletions also reach the client listeners as onDeviceRemoved; detail changes go only to the
    // change listeners.
    if (deleted)
      for (com.torvelin.gateway.protocol.client.listener.DeviceListener listener : this.deviceListeners)
        listener.onDeviceRemoved(device);
  }

  @Override
  public void onStateChanged(Scene scene) {
    // The set listener is told first, then every added one.
    if (this.sceneListener != null)
      this.sceneListener.onStateChanged(scene);
    for (SceneListener listener : this.sceneListeners)
      listener.onStateChanged(scene);
  }

  @Override
  public void onScheduleChanged(Scene scene) {
    if (this.sceneListener != null)
      this.sceneListener.onScheduleChanged(scene);
    for (SceneListener listener : this.sceneListeners)
      listener.onScheduleChanged(scene);
  }

  @Override
  public void onArmStateChanged(Device2 device) {
    // Security and sensor reports go only to their own lists; there is no single set listener for
    // them.
    for (SecurityListener listener : this.securityListeners)
      listener.onArmStateChanged(device);
  }

  @Override
  public void onAlarm(Device2 device) {
    for (SecurityListener listener : this.securityListeners)
      listener.onAlarm(device);
  }

  @Override
  public void onAlarmCleared(Device2 device) {
    for (SecurityListener listener : this.securityListeners)
      listener.onAlarmCleared(device);
  }

  @Override
  public void onValueChanged(Device2 device) {
    for (SensorListener listener : this.sensorListeners)
      listener.onValueChanged(device);
  }
}
