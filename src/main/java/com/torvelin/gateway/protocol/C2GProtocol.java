/*
 * Translates between client objects and gateway packets in both directions. Inbound,
 * dispatchGatewayMessage takes a command byte, a catalog byte, a method byte and a body. It routes
 * by command to the control, management or configuration dispatcher, then by catalog and method to
 * a resolver. The resolver reads named fields with PacketParser, fills a Device2, Scene or list,
 * and hands it to the listener registered through the setters; when that listener is unset, most
 * resolvers log an INFO line and drop the message. Outbound, each build method encodes named
 * fields plus the gateway and client identifiers, then wraps them with PacketEncoder under a
 * three-byte prefix. Identifiers and listeners are plain fields shared by both directions, so a
 * listener must be set before its responses arrive.
 */
package com.torvelin.gateway.protocol;

import android.util.Log;

import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.AccountListener;
import com.torvelin.gateway.protocol.event.listener.ControlListener;
import com.torvelin.gateway.protocol.event.listener.DataSyncListener;
import com.torvelin.gateway.protocol.event.listener.DbRequestListener;
import com.torvelin.gateway.protocol.event.listener.DeviceChangeListener;
import com.torvelin.gateway.protocol.event.listener.DeviceListener;
import com.torvelin.gateway.protocol.event.listener.LogListener;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.gateway.protocol.event.listener.AckListener;
import com.torvelin.gateway.protocol.event.listener.SafeLogListener;
import com.torvelin.gateway.protocol.event.listener.SceneListener;
import com.torvelin.gateway.protocol.event.listener.SecurityListener;
import com.torvelin.gateway.protocol.event.listener.SensorListener;
import com.torvelin.gateway.protocol.event.listener.TimeWindowListener;
import com.torvelin.model.AlarmStatus;
import com.torvelin.model.Device;
import com.torvelin.model.Device2;
import com.torvelin.model.DeviceState;
import com.torvelin.model.DeviceType2;
import com.torvelin.model.LedTheme;
import com.torvelin.model.LogEntry;
import com.torvelin.model.LogLevel;
import com.torvelin.model.Scene;
import com.torvelin.model.User;
import com.torvelin.util.HexUtil;
import com.torvelin.util.Logger;
import com.torvelin.util.PacketParser;

import java.util.ArrayList;

/**
 * 客户端向网关发送请求接收网关的回应
 * 
 */
public class C2GProtocol {
	
	// gatewayId 网关标识、clientId 客户端标识
	private String gatewayId;
	/**
	 * Set from core.localMac in the constructor and sent as the "client" field of every outgoing
	 * body; no method here changes it afterwards.
	 */
	private String clientId;
	/**
	 * Notified with no arguments when a control response has catalog 0x00; nothing from the body
	 * reaches it.
	 */
	private ControlListener controlListener;//定义一个 控制监听接口 用来在"网关控制产品"的一些状态的回调
	/**
	 * Used only by resolveLedColor and resolveLedTheme, which are reached from light methods 0x06
	 * and 0x07.
	 */
	private DeviceChangeListener ledListener;//LED状态监听
	/**
	 * Shared by the creation, fault, battery, light, curtain, outlet and schedule resolvers.
	 * resolveDeviceState calls it without checking, so each caller checks it first.
	 */
	private DeviceListener deviceListener;//设备通用监听
	private SceneListener sceneListener;//情景模式
	/**
	 * resolveSecurityState checks this in each branch separately; when it is unset, security
	 * replies are dropped without any log line.
	 */
	private SecurityListener securityListener;//安防监听
	private SensorListener sensorListener;//传感器监听（数据监听接口）
	/**
	 * When null, login and register replies are dropped silently, with no INFO log.
	 */
	private AccountListener accountListener = null;//用户账号登陆注册监听器
	/**
	 * Supplies nextSequence for the "id" field of most requests. Builders that take a
	 * caller-supplied id do not use it: time window, auto id, database, insert, update, delete,
	 * log query and safe log.
	 */
	private ClientCore clientCore;//客户端连接的核心 连接网关交换信息
	private DataSyncListener dataSyncListener = null;//数据同步监听器
	private TimeWindowListener timeWindowListener = null;//时间窗口监听器
	/**
	 * Receives insert, update and delete requests that arrive with method 0x01, after their $
	 * separators are turned back into commas.
	 */
	private DbRequestListener dbRequestListener;
	/**
	 * Receives the result (id, result, reason) of insert, update and delete replies whose method
	 * is not 0x01.
	 */
	private ResponseListener dbResponseListener;//数据库回应监听器
	private LogListener logListener = null;//日志监听器
	/**
	 * Gates security method 0x05: resolveSafeLog is entered from there only when this is set.
	 */
	private SafeLogListener safeLogListener = null;//安防日志监听器
	/**
	 * Called before catalog routing in all three inbound dispatchers, whatever the catalog.
	 */
	private AckListener ackListener;//收到控制、管理、配置响应时回调

	/**
	 * 初始化实例
	 *  记住,客户端的所有事务都必须要通过网关来进行交互
	 * @param core
	 *            客户端连接的核心
	 */
	public C2GProtocol(ClientCore core) {
		// gatewayId and clientId are copied once here; ClientCore.setGatewayId passes a new gateway
		// id on through setGatewayId.
		gatewayId = core.gatewayId;
		// The MAC address held by the core serves as the client identifier for the life of this
		// object.
		clientId = core.localMac;
		// Kept so builders can call nextSequence afresh each time they build a request.
		clientCore = core;
	}
	
	/**
	 * 解析网关的控制响应
	 */
	private void dispatchControlMessage(byte catalog, byte method, byte[] body) {
		// Handles command 0x20. The ack fires first, so it signals only that some control response
		// arrived. Catalogs 0x07, 0x0A, 0x0B and values above 0x0D fall to default and are ignored
		// after the ack.
		Log.i("C2GProtocol", "接收到控制响应");
		if (ackListener != null) ackListener.onResponse();
		switch (catalog) {
		case 0x00:
			// Catalog 0x00 carries no parsed fields; the body is not read.
			if (controlListener != null) controlListener.onGatewayStatus();
			break;
		case 0x01:
			// The method byte is passed on, but resolveDeviceCreated reads only "deviceid" from
			// the body.
			resolveDeviceCreated(method, body);
			break;
		case 0x02:
			dispatchDeviceStatus(method, body);
			break;
		case 0x03:
			resolveLightState(method, body);
			break;
		case 0x04:
			resolveCurtainState(method, body);
			break;
		case 0x05:
			resolveSceneState(method, body);
			break;
		case 0x06:
			resolveSecurityState(method, body);
			break;
		case 0x08:
			resolveOutletState(method, body);
			break;
		case 0x09:
			resolveSensorValue(method, body);
			break;
		case 0x0C:
			resolveDeviceSchedule(method, body);
			break;
		case 0x0D:
			resolveSceneSchedule(method, body);
			break;
		default:
			break;
		}
	}
	/**
	 * 解析 传感器数值
	 * @param method
	 * @param body
	 */
	private void resolveSensorValue(byte method, byte[] body){		
		// Fills a fresh Device2 with only "deviceid" (int) and "value1" (double), so the listener
		// sees no other device state from this message.
		if(sensorListener==null)
		{
			String message="onSensorValueChanged事件未注册！";
			Logger.log(LogLevel.INFO,"C2GProtocol","ResolveSensorValue",message);
		}else{
			Device2 device=new Device2();
			device.setId(PacketParser.getInt(body,"deviceid"));
			device.setSensorValue(PacketParser.getDouble(body,"value1"));
			sensorListener.onValueChanged(device);	
		}
	}
	
	/**
	 * 解析普通设备状态
	 * @param device
	 * @param method
	 */
	private void resolveDeviceState(Device2 device, byte method) {
		// Maps the method byte to a state: 0x01 Open, 0x02 Close, 0x03 Pause, 0xFE Fault. Any
		// other method is logged as an error, yet the listener is still notified, with no state
		// set by this method.
		switch (method) {
		case 0x01:
			device.setState(DeviceState.Open);
			break;
		case 0x02:
			device.setState(DeviceState.Close);
			break;
		case 0x03:
			device.setState(DeviceState.Pause);
			break;
		// The cast is needed because the int literal 0xFE is 254, outside the byte range. As a
		// byte it is -2, which is what a received 0xFE byte compares equal to.
		case (byte) 0xFE:
			device.setState(DeviceState.Fault);
			break;
		default:
			String message = "普通设备状态出现异常！--:" + method;
			Logger.log(LogLevel.ERROR, "C2GProtocol", "ResolveDeviceState", message);
			break;
		}
		// No null check here: the three callers (light, curtain and outlet resolvers) have already
		// verified deviceListener.
		deviceListener.onStateChanged(device);
		System.out.println("----outlet" + deviceListener.getClass().toString());
	}

	/**
	 * 解析LED灯颜色
	 * @param device
	 * @param body
	 */
	private void resolveLedColor(Device2 device, byte[] body) {
		// The device arrives from resolveLightState with its id already set. Red, green and blue
		// are read as doubles from the same body.
		if (ledListener == null) {
			String message = "ResolveLedColor事件未注册！";
			Logger.log(LogLevel.INFO, "C2GProtocol", "ResolveLedColor", message);
		} else {
			device.setRed(PacketParser.getDouble(body,"red"));
			device.setGreen(PacketParser.getDouble(body,"green"));
			device.setBlue(PacketParser.getDouble(body,"blue"));
			ledListener.onColorChanged(device);
		}
	}
	/**
	 * 解析终端设备标记故障
	 * @param body
	 */
	private void resolveDeviceFault(byte[] body) {
		// Method 0x01 of catalog 0x02. The state is set to Fault whatever the body holds, and
		// onFault is called rather than onStateChanged.
		if (deviceListener == null) {
			String message = "ResolveDeviceFault事件未注册！";
			Logger.log(LogLevel.INFO, "C2GProtocol", "ResolveDeviceFault", message);
		} else {
			Device2 device = new Device2();
			device.setId(PacketParser.getInt(body,"deviceid"));
			device.setState(DeviceState.Fault);
			deviceListener.onFault(device);
		}
	}
	/**
	 * 对时请求
	 * @param id
	 * @param timeOut
	 * @param method
	 * @return
	 */
	private byte[] buildTimeRequest(long id, int timeOut, byte method) {
		// The caller's id goes in place of a sequence number, and timeOut becomes the "time"
		// field. resolveTimeWindowConfig reads "id" back from the reply and passes it to the
		// listener, so callers can pair replies with requests.
		String body = PacketParser.encode(new String[] { "id", "time", "gateway", "client" }, new Object[] { id, timeOut,
				gatewayId, clientId });
		// Time requests share the 0x1F/0x00 prefix with buildSyncRequest. Only the method byte
		// tells them apart: 0x01 for the time window, 0x04 for sync.
		return PacketEncoder.encode((byte) 0x1F, (byte) 0x00, method, body);
	}
	/**
	 * 普通设备开关请求
	 * @param device
	 * @param isOn
	 * @param duration
	 * @return
	 */
	private byte[] buildDeviceOnOffRequest(Device2 device, Boolean isOn, int duration) {
		// Unlike buildDeviceInfoMessage, the on/off choice travels in the body as the boolean
		// "ison" together with a duration, and the method byte is fixed at 0x08. Example:
		// buildDeviceOffDurationRequest(d, 30) sends ison=false and duration=30 under
		// 0x10/0x03/0x08.
		String body = PacketParser.encode(new String[] { "deviceid", "ison", "duration", "id", "gateway", "client" },
				new Object[] { device.getId(), isOn, duration, clientCore.nextSequence(), gatewayId, clientId });
		return PacketEncoder.encode((byte) 0x10, (byte) 0x03, (byte) 0x08, body);
	}
	/**
	 * 场景模式运行或者停止
	 * @param scene
	 * @param method
	 * @return
	 */
	private byte[] buildSceneRequest(Scene scene, byte method) {
		// Private, and called only by buildSceneRunRequest with method 0x01. The body carries just
		// the scene id, a sequence number and the identifiers.
		String body = PacketParser.encode(new String[] { "sceneid", "id", "gateway", "client" },
				new Object[] { scene.getId(), clientCore.nextSequence(), gatewayId, clientId });
		return PacketEncoder.encode((byte) 0x10, (byte) 0x05, method, body);
	}
	/**
	 * 数据管理指令 
	 * @param catalog
	 * @param method
	 * @param body
	 */
	private void dispatchManagementMessage(byte catalog, byte method, byte[] body) {
		// Command 0x40 follows the same ack-then-route order as the control dispatcher. Catalog
		// 0x00 and anything above 0x06 are acknowledged but otherwise dropped.
		Log.i("C2GProtocol", "接收到管理响应");
		if (ackListener != null) ackListener.onResponse();
		switch (catalog) {
		case 0x01:
			dispatchAccountResponse(method, body);
			break;
		case 0x02:
			resolveDataSync(method, body);
			break;
		case 0x03:
			resolveInsert(method, body);
			break;
		case 0x04:
			resolveUpdate(method, body);
			break;
		case 0x05:
			resolveDelete(method, body);
			break;
		case 0x06:
			resolveLog(method, body);
			break;
		default:
			break;
		}
	}
	/**
	 * 设备状态派遣
	 * @param method
	 * @param body
	 */
	private void dispatchDeviceStatus(byte method, byte[] body) {
		// Catalog 0x02 of the control command. Methods other than 0x01 (fault) and 0x02 (battery)
		// are ignored without logging.
		switch (method) {
		case 0x01:
			resolveDeviceFault(body);
			break;
		case 0x02:
			resolveDeviceBattery(body);
			break;
		default:
			break;
		}
	}
	/**
	 * 灯光主题
	 * @param device
	 * @param body
	 */
	private void resolveLedTheme(Device2 device, byte[] body){
		// Only "themeid" is read; the rest of the LedTheme keeps whatever its constructor sets.
		// The device id was filled in by resolveLightState.
		if (ledListener == null) {
			String message = "ResolveLedTheme事件未注册！";
			Logger.log(LogLevel.INFO, "C2GProtocol", "ResolveLedTheme", message);
		} else {
			LedTheme theme= new LedTheme();
			theme.setId(PacketParser.getInt(body,"themeid"));
			ledListener.onThemeChanged(device,theme);
		}
	}
	/**
	 * 设备电池
	 * @param body
	 */
	private void resolveDeviceBattery(byte[] body){
		// "battery" and "level" are read as two separate ints and passed next to a device that
		// carries only its id.
		if (deviceListener == null) {
			String message = "ResolveDeviceBattery事件未注册！";
			Logger.log(LogLevel.INFO, "C2GProtocol", "ResolveDeviceBattery", message);
		} else {
			Device2 device = new Device2();
			device.setId(PacketParser.getInt(body,"deviceid"));
			int value=PacketParser.getInt(body,"battery");
			int level=PacketParser.getInt(body,"level");
			deviceListener.onBatteryChanged(device,value,level );
		}
	}
	/**
	 * 设备开关
	 * @param device
	 * @param method
	 * @return
	 */
	private byte[] buildDeviceInfoMessage(Device2 device, byte method) {
		// Shared by buildDeviceOnRequest (0x01) and buildDeviceOffRequest (0x02) under catalog
		// 0x03. The method byte alone carries the on/off choice; the body has no state field.
		String body = PacketParser.encode(new String[] { "deviceid", "id", "gateway", "client" },
				new Object[] { device.getId(), clientCore.nextSequence(), gatewayId, clientId });
		return PacketEncoder.encode((byte) 0x10, (byte) 0x03, method, body);
	}
	/**
	 * 网关设置
	 * @param catalog
	 * @param method
	 * @param body
	 */
	private void dispatchZigbeeConfigMessage(byte catalog, byte method, byte[] body) {
		// Command 0x2F. It acks first, then routes only catalog 0x00 onward.
		Log.i("C2GProtocol", "接收到ZIGBEE配置响应");
		if (ackListener != null) ackListener.onResponse();
		switch (catalog) {
		case 0x00:
			dispatchGatewayConfig(method, body);
			break;
		default:
			break;
		}
	}

	/**
	 * 网关配置
	 * @param method
	 * @param body
	 */
	private void dispatchGatewayConfig(byte method, byte[] body) {
		// Only method 0x01, the time-window reply, is handled; other methods are ignored silently.
		switch (method) {
		case 0x01:
			resolveTimeWindowConfig(method, body);
			break;
		default:
			break;
		}
	}

	/**
	 * 当用户登录时的回应
	 * 
	 * @param body
	 */
	private void resolveRspLogin(byte[] body) {
		// The msg string changes meaning with the result: on failure it is the "reason" field, on
		// success the "gateway" field. A listener must check isSuccess before interpreting it.
		if (accountListener != null) {
			boolean isSuccess = PacketParser.getBoolean(body,"result");
			String msg = null;
			if (!isSuccess)
				msg = PacketParser.getString(body,"reason");
			else
				msg = PacketParser.getString(body,"gateway");
			System.out.println("---C2GPro:"+isSuccess);
			accountListener.onLogin(isSuccess, msg);
		}
	}
	/**
	 * 插座
	 * @param device
	 * @param method
	 * @return
	 */
	private byte[] buildOutletMessage(Device2 device, byte method) {
		// Same body as the device-info, curtain and security builders; only the catalog byte 0x08
		// marks it as an outlet request.
		String body = PacketParser.encode(new String[] { "deviceid", "id", "gateway", "client" },
				new Object[] { device.getId(), clientCore.nextSequence(), gatewayId, clientId });
		return PacketEncoder.encode((byte) 0x10, (byte) 0x08, method, body);
	}
	/**
	 * 网关时间窗口配置的响应
	 * @param method
	 * @param body
	 */
	private void resolveTimeWindowConfig(byte method, byte[] body) {
		// The method byte here is always 0x01, because this private method is reached only from
		// dispatchGatewayConfig's 0x01 case; it is not used.
		if (timeWindowListener == null) {
			String message = "ResolveRspGatewayTimeWindowConfiguration事件未注册！";
			Logger.log(LogLevel.INFO,"C2GProtocol", "ResolveRspGatewayTimeWindowConfiguration", message);
		} else {
			long id = PacketParser.getLong(body,"id");
			Boolean isSuccess = PacketParser.getBoolean(body,"result");
			String reason = PacketParser.getString(body,"reason");
			String message = "客户端接收到服务器打开网关时间窗口的响应：id：" + id + " result:" + isSuccess + " reason:"
					+ reason;
			Logger.log(LogLevel.INFO, "C2GProtocol", "ResolveRspGatewayTimeWindowConfiguration", message);
			// The result and reason are logged at INFO before the listener runs, so every
			// time-window reply leaves a log line.
			timeWindowListener.onTimeWindowResult(id, isSuccess, reason);
		}

	}
	/**
	 * 注册回应
	 * @param body
	 */
	private void resolveRspRegister(byte[] body) {
		System.out.println("-----22");
		// On success the listener receives (true, null, email); on failure (false, reason, null).
		// Only one of the two strings is read from the body.
		if (accountListener != null) {
			boolean isSuccess = PacketParser.getBoolean(body,"result");
			System.out.println("---C2GPro:"+isSuccess);
			if(isSuccess)
			{
				String mail=PacketParser.getString(body,"email");
				// 服务器返回注册用户成功
				accountListener.onRegister(isSuccess, null, mail);
				System.out.println("----33");
			}else{
				String msg=PacketParser.getString(body,"reason");
				// 服务器返回注册用户失败
				accountListener.onRegister(isSuccess, msg, null);
				System.out.println("----44");
			}
			
		}

	}
	/**
	 * 窗帘
	 * @param device
	 * @param method
	 * @return
	 */
	private byte[] buildCurtainMessage(Device2 device, byte method) {
		// Catalog 0x04 methods: 0x01 opens, 0x02 closes, 0x03 pauses.
		String body = PacketParser.encode(new String[] { "deviceid", "id", "gateway", "client" },
				new Object[] { device.getId(), clientCore.nextSequence(), gatewayId, clientId });
		// Catalog 0x04 is also the catalog resolveCurtainState handles on the reply side, where
		// the methods pass through resolveDeviceState.
		return PacketEncoder.encode((byte) 0x10, (byte) 0x04, method, body);
	}
	/**
	 * 设备构建
	 * @param method
	 * @param body
	 */
	private void resolveDeviceCreated(byte method, byte[] body) {
		// The method byte is not consulted; any catalog 0x01 control reply is reported as a
		// creation carrying only the device id.
		if (deviceListener == null) {
			String message = "ResolveDeviceCreated事件未注册！";
			Logger.log(LogLevel.INFO, "C2GProtocol", "ResolveDeviceCreated", message);
		} else {
			Device2 device = new Device2();
			device.setId(PacketParser.getInt(body,"deviceid"));
			deviceListener.onCreated(device);
		}

	}
	/**
	 * 安防设备
	 * @param device
	 * @param method
	 * @return
	 */
	private byte[] buildSecurityMessage(Device2 device, byte method) {
		// Catalog 0x06 security methods: 0x01 arms, 0x02 disarms, 0x04 stops the alarm.
		String body = PacketParser.encode(new String[] { "deviceid", "id", "gateway", "client" },
				new Object[] { device.getId(), clientCore.nextSequence(), gatewayId, clientId });
		// Replies in the same catalog return through resolveSecurityState, where 0x01 and 0x02
		// become Open and Close arm states.
		return PacketEncoder.encode((byte) 0x10, (byte) 0x06, method, body);
	}
	/**
	 * 灯光 方法调用细节
	 * @param method
	 * @param body
	 */
	private void resolveLightState(byte method, byte[] body) {
		// Builds the device once with its id, then hands it to the state, colour or theme step.
		// Methods other than 0x01, 0x02, 0x06 and 0x07 are dropped silently, so pause and fault
		// codes are not forwarded for lights, unlike curtains and outlets.
		if (deviceListener == null) {
			String message = "ResolveLightState事件未注册！";
			Logger.log(LogLevel.INFO, "C2GProtocol", "ResolveLightState", message);
		} else {
			Device2 device = new Device2();
			device.setId(PacketParser.getInt(body,"deviceid"));
			// 0x01、0x02:灯的开关状态
			// 0x06:灯的颜色
			// 0x07:灯的主题
			switch (method) {
			case 0x01:
				// For 0x01 and 0x02, resolveDeviceState always finds a mapping, so these calls
				// never reach its error branch.
				resolveDeviceState(device, method);
				break;
			case 0x02:
				resolveDeviceState(device, method);
				break;
			case 0x06:
				// Colour and theme also require ledListener. If it is unset, the message is logged
				// and dropped even though deviceListener is set.
				resolveLedColor(device, body);
				break;
			case 0x07:
				resolveLedTheme(device, body);
				break;
			default:
				break;
			}
			
		}
	}
	/**
	 * 窗帘状态
	 * @param method
	 * @param body
	 */
	private void resolveCurtainState(byte method, byte[] body) {
		// Every method byte is passed to resolveDeviceState, so 0x03 pause and 0xFE fault reach
		// the listener. Unknown methods are logged there as errors but still reported.
		if (deviceListener == null) {
			String message = "ResolveCurtainState事件未注册！";
			Logger.log(LogLevel.INFO, "C2GProtocol", "ResolveCurtainState", message);
		} else {
			Device2 device = new Device2();
			device.setId(PacketParser.getInt(body,"deviceid"));
			resolveDeviceState(device, method);
		}
	}
	/**
	 * 场景模式状态
	 * @param method
	 * @param body
	 */
	private void resolveSceneState(byte method, byte[] body) {
		// Methods other than 0x01 and 0x02 still reach onStateChanged, with the scene's state left
		// as constructed.
		if (sceneListener == null) {
			String message = "ResolveSceneState事件未注册！";
			Logger.log(LogLevel.INFO, "C2GProtocol", "ResolveSceneState", message);
		} else {
			Scene scene = new Scene();
			scene.setId(PacketParser.getInt(body,"sceneid"));
			switch (method) {
			case 0x01:
				scene.setState(DeviceState.Open);
				break;
			case 0x02:
				scene.setState(DeviceState.Close);
				break;
			default:
				break;
			}
			sceneListener.onStateChanged(scene);
		}
	}
	/**
	 * 安全模式 外部设备控制方法
	 * @param method
	 * @param body
	 */
	private void resolveSecurityState(byte method, byte[] body) {
		// Unlike the other resolvers, it checks listeners per branch. An unknown method is
		// therefore logged as an error even when no listener is registered.
		Device2 device = new Device2();
		// Method 0x05 carries a batch of alarm records rather than one device, so no deviceid is
		// read; the Device2 built above goes unused in that case.
		if (method != 0x05)
			device.setId(PacketParser.getInt(body,"deviceid"));
		// 0x01:"报警主机/安全设备布防"
		// 0x02:"报警主机/安全设备撤防"
		// 0x03:"报警主机/安全设备启动报警"
		// 0x04:"报警主机/安全设备停止报警"
		// 0x05:"报警记录返回"
		switch (method) {
		case 0x01:
			if (securityListener != null) {
				device.setState(DeviceState.Open);
				securityListener.onArmStateChanged(device);
			}
			break;
		case 0x02:
			if (securityListener != null) {
				device.setState(DeviceState.Close);
				securityListener.onArmStateChanged(device);
			}

			break;

		case 0x03:
			if (securityListener != null) {
				// onAlarm and onAlarmCleared receive the device with only its id set; no state is
				// assigned for an alarm starting or stopping.
				securityListener.onAlarm(device);
			}

			break;
		case 0x04:
			System.out.println("----------------0x04消警");
			if (securityListener != null) {
				System.out.println("----------------0x04  ！= null");
				securityListener.onAlarmCleared(device);
			}
			break;

		case 0x05:
			System.out.println("----------------0x05报警记录返回");
			if (safeLogListener != null) {
				System.out.println("----------------0x05  ！= null");
				// This branch is gated on safeLogListener, not securityListener.
				resolveSafeLog(method, body);
			}
			break;

		// Cast as in resolveDeviceState. A fault is reported through onArmStateChanged with state
		// Fault, not through a separate callback.
		case (byte) 0xFE:
			if (securityListener != null) {
				device.setState(DeviceState.Fault);
				securityListener.onArmStateChanged(device);
			}
			break;
		default:
			// The method is concatenated as a signed byte, so a received 0xF0 appears as -16 in
			// this message.
			String message = "安防设备状态出现异常！--:" + method;
			Logger.log(LogLevel.ERROR, "C2GProtocol", "ResolveSecurityState", message);
			break;
		}
	}
	/**
	 * 定时插座 调用方法
	 * @param method
	 * @param body
	 */
	private void resolveOutletState(byte method, byte[] body) {
		// Same path as curtains: every method goes through resolveDeviceState.
		if (deviceListener == null) {
			String message = "ResolveOutletState事件未注册！";
			Logger.log(LogLevel.INFO, "C2GProtocol", "ResolveOutletState", message);
		} else {
			Device2 device = new Device2();
			device.setId(PacketParser.getInt(body,"deviceid"));
			resolveDeviceState(device, method);
		}
	}
	/**
	 * 设备程序
	 * @param method
	 * @param body
	 */
	private void resolveDeviceSchedule(byte method, byte[] body) {
		// Methods other than 0x01 and 0x02 still call onScheduleChanged, with the scheduled flag
		// left untouched.
		if (deviceListener == null) {
			String message = "ResolveDeviceSchedule事件未注册！";
			Logger.log(LogLevel.INFO, "C2GProtocol", "ResolveDeviceSchedule",message);
		} else {
			Device2 device = new Device2();
			device.setId(PacketParser.getInt(body,"deviceid"));
			switch (method) {
			case 0x01://添加
				device.setScheduled(true);
				break;
			case 0x02://删除
				device.setScheduled(false);
				break;
			default:
				break;
			}
			deviceListener.onScheduleChanged(device);
		}

	}
	/**
	 * 场景程序
	 * @param method
	 * @param body
	 */
	private void resolveSceneSchedule(byte method, byte[] body) {
		// Mirrors resolveDeviceSchedule for scenes. Unknown methods still notify, with the flag
		// left as constructed.
		if (sceneListener == null) {
			String message = "ResolveSceneSchedule事件未注册！";
			Logger.log(LogLevel.INFO, "C2GProtocol", "ResolveSceneSchedule",
					message);
		} else {
			Scene scene = new Scene();
			scene.setId(PacketParser.getInt(body,"sceneid"));
			switch (method) {
			case 0x01:
				scene.setScheduled(true);
				break;
			case 0x02:
				scene.setScheduled(false);
				break;
			default:
				break;
			}
			sceneListener.onScheduleChanged(scene);
		}
	}
	/**
	 * 账号回应
	 * @param method
	 * @param body
	 */
	private void dispatchAccountResponse(byte method, byte[] body) {
		// Method 0x00 is the login reply and 0x01 the register reply, matching the method bytes of
		// buildLoginRequest and buildRegisterRequest. A reply with 0x02, the byte logout requests
		// use, is ignored.
		System.out.println("-----11");
		switch (method) {
		case 0x00:
			resolveRspLogin(body);
			break;
		case 0x01:
			resolveRspRegister(body);
			break;
		default:
			break;
		}

	}
	/**
	 * 数据同步
	 * @param method
	 * @param body
	 */
	private void resolveDataSync(byte method, byte[] body) {
		// 0x01:"数据库同步通知" 0x02:"数据库数据"
		switch (method) {
		case 0x01:
			if (dataSyncListener != null) {
				// Both fields go to the listener as read; this class keeps no record of the
				// announced size.
				int length = PacketParser.getInt(body,"length");
				String name = PacketParser.getString(body,"name");
				String message = "接收到数据库名：" + name + ",大小：" + length;
				Logger.log(LogLevel.INFO, "C2GProtocol", "ResolveDataSync", message);
				dataSyncListener.onDatabaseInfo(name, length);
			}
			break;
		case 0x02:
			if (dataSyncListener != null) {
				// Method 0x02 bodies are raw, not field-encoded: the first byte is a result code
				// and the rest is the payload. Example: a 5-byte body yields result=body[0] and a
				// 4-byte data array copied from offset 1. An empty body makes body[0] throw, which
				// dispatchGatewayMessage catches and logs.
				byte result = body[0];
				byte[] data = new byte[body.length - 1];
				System.arraycopy(body, 1, data, 0, data.length);
				dataSyncListener.onData(result, data);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 管理数据插入
	 * @param method
	 * @param body
	 */
	private void resolveInsert(byte method, byte[] body) {
		// 0x01:发送请求 其他:发送响应
		if (method == 0x01)
			resolveReqInsert(method, body);
		else
			resolveRspInsert(method, body);
	}
	/**
	 * 网关管理插入
	 * @param method
	 * @param body
	 */
	private void resolveReqInsert(byte method, byte[] body) {
		// Reverses the encoding of buildInsertRequest: $-joined columns become comma-separated,
		// and values also lose every double quote. Example: columns "name$level" and values
		// "\"lamp\"$3" reach the listener as "name,level" and "lamp,3".
		if (dbRequestListener == null) {
			String message = "ResolveReqInsert事件未注册！";
			Logger.log(LogLevel.INFO, "C2GProtocol", "ResolveReqInsert", message);
		} else {
			long id = PacketParser.getLong(body, "id");
			String table = PacketParser.getString(body, "table");
			String columns = PacketParser.getString(body, "columns");
			// A null field is passed to the listener unchanged rather than transformed.
			if (columns != null)
				columns = columns.replace('$', ',');
			String values = PacketParser.getString(body, "values");
			if (values != null)
				// 替换掉其中的间隔符
				values = values.replace('$', ',').replace("\"", "");
			String message = "客户端接收到插入请求：表名：" + table + " 列：" + columns + " 值：" + values;
			Logger.log(LogLevel.INFO, "C2GProtocol", "ResolveReqInsert", message);
			// The first callback argument is passed as null. The same holds for every database,
			// log and safe-log callback in this class.
			dbRequestListener.onInsert(null, id, table, columns, values);
		}
	}
	/**
	 * 网关管理插入回应
	 * @param method
	 * @param body
	 */
	private void resolveRspInsert(byte method, byte[] body) {
		// Any method other than 0x01 in catalog 0x03 lands here. Only id, result and reason are
		// read.
		if (dbResponseListener == null) {
			String message = "ResolveRspInsert事件未注册！";
			Logger.log(LogLevel.INFO, "C2GProtocol", "ResolveRspInsert", message);
		} else {
			long id = PacketParser.getLong(body, "id");
			boolean result = PacketParser.getBoolean(body, "result");
			String reason = PacketParser.getString(body, "reason");
			dbResponseListener.onInsertResult(null, id, result, reason);
		}
	}
	/**
	 * 网关管理更新
	 * @param method
	 * @param body
	 */
	private void resolveUpdate(byte method, byte[] body) {
		// 0x01:发送请求网关数据库更新 其他:响应
		if (method == 0x01)
			resolveReqUpdate(method, body);
		else
			resolveRspUpdate(method, body);
	}
	/**
	 * 网关请求更新
	 * @param method
	 * @param body
	 */
	private void resolveReqUpdate(byte method, byte[] body) {
		// Uses the same $-to-comma and quote stripping as inserts, applied separately to the set
		// pair and the where pair. Column names are converted but not quote-stripped.
		if (dbRequestListener == null) {
			String message = "ResolveReqUpdate事件未注册！";
			Logger.log(LogLevel.INFO, "C2GProtocol", "ResolveReqUpdate", message);
		} else {
			long id = PacketParser.getLong(body, "id");
			String table = PacketParser.getString(body, "table");
			String columns = PacketParser.getString(body, "columns");
			if (columns != null)
				columns = columns.replace('$', ',');
			String whereColumns = PacketParser.getString(body, "wherecolumns");
			if (whereColumns != null)
				whereColumns = whereColumns.replace('$', ',');
			String values = PacketParser.getString(body, "values");
			if (values != null)
				values = values.replace('$', ',').replace("\"", "");
			String whereValues = PacketParser.getString(body, "wherevalues");
			if (whereValues != null)
				whereValues = whereValues.replace('$', ',').replaceAll("\"",
						"");
			String message = "客户端接收到更新请求：表名：" + table + " 列:" + columns + " 值：" + values + " where列:"
					+ whereColumns + " wherev值:" + whereValues;
			Logger.log(LogLevel.INFO, "C2GProtocol", "ResolveReqUpdate", message);
			dbRequestListener.onUpdate(null, id, table, columns, values, whereColumns, whereValues);
		}
	}
	/**
	 * 网关回应更新
	 * @param method
	 * @param body
	 */
	private void resolveRspUpdate(byte method, byte[] body) {
		// Counterpart of resolveRspInsert for catalog 0x04; any method other than 0x01 arrives
		// here.
		if (dbResponseListener == null) {
			String message = "ResolveRspUpdate事件未注册！";
			Logger.log(LogLevel.INFO, "C2GProtocol", "ResolveRspUpdate", message);
		} else {
			long id = PacketParser.getLong(body, "id");
			boolean result = PacketParser.getBoolean(body, "result");
			String reason = PacketParser.getString(body, "reason");
			dbResponseListener.onUpdateResult(null, id, result, reason);
		}

	}
	/**
	 * 网关管理删除
	 * @param method
	 * @param body
	 */
	private void resolveDelete(byte method, byte[] body) {
		// 0x01:发送请求
		// 其他:发送回应
		if (method == 0x01)
			resolveReqDelete(method, body);
		else
			resolveRspDelete(method, body);
	}

	/**
	 * 网关删除请求
	 * @param method
	 * @param body
	 */
	private void resolveReqDelete(byte method, byte[] body) {
		// A delete carries only where columns and values, converted as in resolveReqUpdate.
		if (dbRequestListener == null) {
			String message = "ResolveReqDelete事件未注册！";
			Logger.log(LogLevel.INFO, "C2GProtocol", "ResolveReqDelete", message);
		} else {
			long id = PacketParser.getLong(body, "id");
			String table = PacketParser.getString(body, "table");
			String whereColumns = PacketParser.getString(body, "wherecolumns");
			String whereValues = PacketParser.getString(body, "wherevalues");
			if (whereColumns != null)
				whereColumns = whereColumns.replace('$', ',');
			if (whereValues != null)
				whereValues = whereValues.replace('$', ',').replace("\"", "");
			String message = "客户端接收到删除请求：表名：" + table + " where列：" + whereColumns
					+ " where值：" + whereValues;
			Logger.log(LogLevel.INFO, "C2GProtocol", "ResolveReqDelete", message);
			dbRequestListener.onDelete(null, id, table, whereColumns, whereValues);
		}
	}
	/**
	 * 网关响应删除
	 * @param method
	 * @param body
	 */
	private void resolveRspDelete(byte method, byte[] body) {
		// Counterpart of resolveRspInsert for catalog 0x05.
		if (dbResponseListener == null) {
			String message = "ResolveRspDelete事件未注册！";
			Logger.log(LogLevel.INFO, "C2GProtocol", "ResolveRspDelete", message);
		} else {
			long id = PacketParser.getLong(body, "id");
			boolean result = PacketParser.getBoolean(body, "result");
			String reason = PacketParser.getString(body, "reason");
			dbResponseListener.onDeleteResult(null, id, result, reason);
		}
	}
	/**
	 * 网关日志
	 * @param method
	 * @param body
	 */
	private void resolveLog(byte method, byte[] body) {
		// Reads count rows from fields row0, row1, and so on, turns $ into commas and splits on
		// commas. A row needs at least four parts (id, time, source, message); parts five to seven
		// fill detail, extra and note. Rows with fewer parts are skipped, but count is passed on
		// unchanged, so list.size() can be smaller than count.
		if (logListener != null) {
			long id = PacketParser.getLong(body, "id");
			int count = PacketParser.getInt(body, "count");
			ArrayList<LogEntry> list = new ArrayList<LogEntry>();
			// Slashes in the time are replaced by dashes before parsing, so both spellings parse
			// the same way against this pattern.
			java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			for (int i = 0; i < count; i++) {
				String row = PacketParser.getString(body, String.format("row%d", i));
				if (row.length() < 0)
					break;
				row = row.replace('$', ',');
				String[] infos = row.split(",");
				if (infos.length >= 4) {
					LogEntry entry = new LogEntry();
					// Integer.valueOf throws NumberFormatException on a non-numeric id. That
					// leaves the loop, is caught and logged by dispatchGatewayMessage, and the
					// whole batch is lost.
					entry.setId(Integer.valueOf(infos[0]));
					// A time that fails to parse only prints a stack trace; the entry is still
					// added with its time unset.
					try {
						entry.setTime(dateFormat.parse(infos[1].replace('/', '-')));
					} catch (java.text.ParseException e) {
						e.printStackTrace();
					}
					entry.setSource(infos[2]);
					entry.setMessage(infos[3]);
					if (infos.length >= 5)
						entry.setDetail(infos[4]);
					if (infos.length >= 6)
						entry.setExtra(infos[5]);
					if (infos.length >= 7)
						entry.setNote(infos[6]);
					list.add(entry);
				}
			}
			logListener.onLog(null, id, count, list);
		} else {
			String message = "ResolveLog事件未注册！";
			Logger.log(LogLevel.INFO, "C2GProtocol", "ResolveLog", message);
		}
	}
	//解析安防日志
	private void resolveSafeLog(byte method,byte[] body){
		System.out.println("-----ResolveSafeLog"+body);
		// Rows use $ like the log rows, but here $ becomes a pipe and the split pattern escapes
		// the pipe, because split takes a regex. Each row must supply id, time, device id and
		// alarm type in that order; the time stays a string.
		if(safeLogListener!=null){
			// id is read as an int here, while resolveLog reads it as a long.
			int id=PacketParser.getInt(body,"id");
			int count=PacketParser.getInt(body,"count");
			ArrayList<AlarmStatus> list=new ArrayList<AlarmStatus>();
			for(int i=0;i<count;i++){
				String row=PacketParser.getString(body, "row"+i);
				row=row.replace("$", "|");
				String[] splitString=row.split("\\|");
				AlarmStatus alarm=new AlarmStatus();
				// A row with fewer than four parts throws ArrayIndexOutOfBoundsException, and a
				// non-numeric part throws NumberFormatException. Both are caught by
				// dispatchGatewayMessage, dropping the whole batch.
				alarm.setId(Integer.parseInt(splitString[0]));
				alarm.setTime(splitString[1]);
				alarm.setDeviceId(Integer.parseInt(splitString[2]));
				alarm.setAlarmType(Integer.parseInt(splitString[3]));
				Log.d("","-------------报警记录解析："+alarm.getId()+","+alarm.getTime()+","+
				alarm.getDeviceId()+","+alarm.getAlarmType());
				list.add(alarm);
			}
			safeLogListener.onSafeLog(null, id, count, list);
		}else{
			Logger.log(LogLevel.INFO, "C2GProtocol", "ResolveSafeLog", "ResolveSafeLog事件未注册！");
		}
	}
	
	/**
	 * 管理同步 数据接收监听器器
	 * @param listener 数据同步监听器
	 */
	public void setDataSyncListener(DataSyncListener listener) {
		// Replaces any earlier listener; null makes sync replies drop silently again.
		dataSyncListener = listener;
	}
	/**
	 * 设置设备监听器  dev设备对象，包含设备ID、状态等信息
	 * @param listener
	 */
	public void setDeviceListener(DeviceListener listener) {
		// Replaces any earlier listener. Passing null makes device replies log at INFO and drop.
		deviceListener = listener;
	}
	/**
	 *  设置网关控制监听器
	 * @param listener 网关控制监听器
	 */
	public void setControlListener(ControlListener listener) {
		controlListener = listener;
	}
	/**
	 * 设置网关标识
	 * @param id 网关标识
	 */
	public void setGatewayId(String id) {
		// Later requests carry the new id. Packets already built keep the old one, because the id
		// is copied into the body at build time.
		gatewayId = id;
	}
	/*
	* 设置灯光灯光监听
	* @param listener 灯灯光监听器
	*/
	public void setLedListener(DeviceChangeListener listener) {
		// Colour and theme replies need both this and deviceListener, since they arrive through
		// resolveLightState.
		ledListener = listener;
	}
	/**
	 * 设置日志事件监听器
	 * @param listener 日志监听器
	 */
	public void setLogListener(LogListener listener) {
		logListener = listener;
	}
	/***
	 * 设置请求监听器
	 * @param listener 数据库请求
	 */
	public void setDbRequestListener(DbRequestListener listener) {
		// Receives only requests with method 0x01; replies go to dbResponseListener.
		dbRequestListener = listener;
	}
	/**
	 * 设置数据库回应监听器
	 * @param listener
	 */
	public void setDbResponseListener(ResponseListener listener) {
		dbResponseListener = listener;
	}
	// 设置安防日志监听器
	public void setSafeLogListener(SafeLogListener listener) {
		safeLogListener = listener;
	}

	/**
	 * 设置场景监听器
	 * @param listener
	 */
	public void setSceneListener(SceneListener listener) {
		sceneListener = listener;
	}
	/**
	 * 设置安全监听器
	 * @param listener
	 */
	public void setSecurityListener(SecurityListener listener) {
		// Passing null silences arm, alarm and fault callbacks without any log line.
		securityListener = listener;
	}
	/**
	 * 设置传感器监听器
	 * @param listener
	 */
	public void setSensorListener(SensorListener listener)
	{
		sensorListener=listener;
	}
	/**
	 * 设置帐户监听器
	 * @param listener
	 */
	public void setAccountListener(AccountListener listener) {
		accountListener = listener;
	}
	/**
	 * 设置安全时间窗口监听器 
	 * @param listener
	 */
	public void setTimeWindowListener(TimeWindowListener listener) {
		timeWindowListener = listener;
	}
	/**
	 *  网关控制
	 * @param conn 连接
	 * @param cmd 命令字
	 * @param catalog 子类型
	 * @param method 具体方法
	 * @param body 对方法的描述、传输的值
	 */
	public void dispatchGatewayMessage(Object conn, byte cmd, byte catalog, byte method, byte[] body) {
		// 0x20:控制
		// 0x40:管理
		// 0x2F:网关配置
		try {
			// conn is not read; only the three header bytes and the body drive dispatch. Any
			// exception from a resolver, such as one caused by a malformed body, is caught below,
			// so one bad packet does not propagate to the caller.
			switch (cmd) {
			case (byte) 0x20:
				dispatchControlMessage(catalog, method, body);
				break;
			case (byte) 0x40:
				dispatchManagementMessage(catalog, method, body);
				break;
			case (byte) 0x2F:
				dispatchZigbeeConfigMessage(catalog, method, body);
				break;
			default:
				// cmd and catalog are rendered together as one hex string, and the method
				// separately.
				String message = String.format("未解析的网关协议：0x%s 0x%s",
						HexUtil.toHexString(new byte[] { cmd, catalog }, false),
						HexUtil.toHexString(new byte[] { method }, false));
				Logger.log(LogLevel.WARN, "C2GProtocol", "ResolveCommand", message);
				break;
			}
		} catch (Exception e) {
			// The exception ends handling of this packet only; the method name passed to the log
			// is empty.
			Logger.log(LogLevel.ERROR, "C2GProtocol", "", e);
		}
	}
	
	/**
	 * 创建心跳包
	 * @return
	 */
	public byte[] buildHeartbeatRequest() {
		// Carries only a fresh sequence number and the two identifiers.
		String body = PacketParser.encode(new String[] { "id", "gateway", "client" },
				new Object[] { clientCore.nextSequence(), gatewayId, clientId });
		return PacketEncoder.encode((byte) 0x30, (byte) 0x02, (byte) 0x00, body);
	}

	/**
	 *  创建时间窗口包	打开或关闭 网关 时间窗口
	 * @param id
	 * @param timeOut
	 * @return
	 */
	public byte[] buildTimeWindowRequest(long id, int timeOut) {
		// Replies handled by resolveTimeWindowConfig come in under command 0x2F, catalog 0x00,
		// method 0x01.
		return buildTimeRequest(id, timeOut, (byte) 0x01);
	}
	/**
	 * 自增量请求包
	 * @param id
	 * @param tableIndex
	 * @param tableNum
	 * @return
	 */
	public byte[] buildAutoIdCountRequest(long id, int tableIndex, int tableNum) {
		// tableIndex is sent as "autoid" and tableNum as "count". The caller's id is used instead
		// of a sequence number.
		String body = PacketParser.encode(new String[] { "id", "autoid", "count", "gateway", "client" },
				new Object[] { id, tableIndex, tableNum, gatewayId, clientId });
		return PacketEncoder.encode((byte) 0x30, (byte) 0x06, (byte) 0x01, body);
	}
	/**
	 * 请求发送数据库数据包
	 * @param id
	 * @param databaseName
	 * @param timeOut
	 * @return
	 */
	public byte[] buildDatabaseRequest(long id, String databaseName, int timeOut) {
		// Shares catalog 0x06 with the security builders; method 0x05 keeps it apart from arm,
		// disarm and alarm stop.
		String body = PacketParser.encode(new String[] { "id", "name", "time", "gateway", "client" }, new Object[] { id,
				databaseName, timeOut, gatewayId, this.clientId });
		return PacketEncoder.encode((byte) 0x10, (byte) 0x06, (byte) 0x05, body);
	}

	/**
	 * 数据库插入请求包(包括 表 列 值)
	 * @param id
	 * @param tableName
	 * @param columns
	 * @param objValues
	 * @return
	 */
	public byte[] buildInsertRequest(long id, String tableName, String[] columns, Object[] objValues) {
		// Columns and values are each joined with $, and the trailing $ is removed. String values
		// are wrapped in double quotes; other values are appended as is. Example: {"name","level"}
		// with {"lamp", 3} give "name$level" and "\"lamp\"$3". An empty array makes substring(0,
		// -1) throw StringIndexOutOfBoundsException.
		StringBuilder cols = new StringBuilder();
		for (String str : columns) {
			cols.append(str).append("$");
		}
		String columnStr = cols.substring(0, cols.length() - 1);
		StringBuilder values = new StringBuilder();
		for (Object obj : objValues) {
			if (obj instanceof String)
				values.append("\"").append(obj).append("\"");
			else
				values.append(obj);
			values.append("$");
		}
		String valuesStr = values.substring(0, values.length() - 1);
		String body = PacketParser.encode(new String[] { "id", "table", "columns", "values", "gateway", "client" },
				new Object[] { id, tableName, columnStr, valuesStr, gatewayId, clientId });
		// The full body, including every value, is written to the INFO log.
		Logger.log(LogLevel.INFO, "C2GProtocol", "ReqInsert", "客户端请求插入操作：\r\n" + body);
		return PacketEncoder.encode((byte) 0x30, (byte) 0x03, (byte) 0x01, body);
	}
	/**
	 * 数据库更新包
	 * @param id
	 * @param tableName
	 * @param columns
	 * @param objValues
	 * @param conditionColumns
	 * @param objConditionsValues
	 * @return
	 */
	public byte[] buildUpdateRequest(long id, String tableName, String[] columns, Object[] objValues,
									 String[] conditionColumns, Object[] objConditionsValues) {
		// Encodes all four arrays exactly as buildInsertRequest does, so each must be non-empty or
		// its substring call throws. resolveReqUpdate performs the reverse conversion.
		StringBuilder cols = new StringBuilder();
		for (String str : columns) {
			cols.append(str).append("$");
		}
		String columnsStr = cols.substring(0, cols.length() - 1);
		StringBuilder values = new StringBuilder();
		for (Object obj : objValues) {
			if (obj instanceof String)
				values.append("\"").append(obj).append("\"");
			else
				values.append(obj);
			values.append("$");
		}
		String valuesStr = values.substring(0, values.length() - 1);
		StringBuilder condCols = new StringBuilder();
		for (String str : conditionColumns) {
			condCols.append(str).append("$");
		}
		String condColsStr = condCols.substring(0, condCols.length() - 1);
		StringBuilder condValues = new StringBuilder();
		for (Object obj : objConditionsValues) {
			if (obj instanceof String)
				condValues.append("\"").append(obj).append("\"");
			else
				condValues.append(obj);
			condValues.append("$");
		}
		String condValuesStr = condValues.substring(0, condValues.length() - 1);
		String body = PacketParser.encode(new String[] { "id", "table", "columns", "values", "wherecolumns", "wherevalues",
				"gateway", "client" }, new Object[] { id, tableName, columnsStr, valuesStr, condColsStr,
				condValuesStr, gatewayId, clientId });
		Logger.log(LogLevel.INFO, "C2GProtocol", "ReqUpdate", "客户端请求更新操作：\r\n" + body);
		return PacketEncoder.encode((byte) 0x30, (byte) 0x04, (byte) 0x01, body);
	}

	/**
	 *  发送红外指令
	 * @param appliance 电器
	 * @param irCmd  红外指令
	 * @return
	 */
	public byte[] buildIrSendRequest(Device appliance, int irCmd) {
		// Takes a Device rather than a Device2 and sends its id as "appliancesid". Learning uses
		// the same body with method 0x01; sending uses 0x02.
		String body = PacketParser.encode(new String[] { "appliancesid", "ircmdid", "id", "gateway", "client" },
				new Object[] { appliance.getId(), irCmd, clientCore.nextSequence(), gatewayId,clientId });
		return PacketEncoder.encode((byte) 0x10, (byte) 0x0A, (byte) 0x02, body);
	}

	/**
	 * 设备开启
	 *
	 * @param device
	 *            设备
	 * @return
	 */
	public byte[] buildDeviceOnRequest(Device2 device) {
		return buildDeviceInfoMessage(device, (byte) 0x01);
	}
	/**
	 *  设备开启
	 * @param device 设备
	 * @param duration 开启后的 持续时间
	 * @return
	 */
	public byte[] buildDeviceOnDurationRequest(Device2 device, int duration) {
		return buildDeviceOnOffRequest(device, true, duration);
	}
	/**
	 * Led灯的灯光模式改变
	 * @param device
	 * @param theme
	 * @return
	 */		
	public byte[] buildLedThemeRequest(Device2 device,LedTheme theme){
		// Method 0x07 in catalog 0x03 is also the theme case that resolveLightState handles on
		// replies.
		String body = PacketParser.encode(new String[] { "deviceid","themeid", "id", "gateway", "client" },
				new Object[] { device.getId(),theme.getId(), clientCore.nextSequence(), gatewayId, clientId });
		return PacketEncoder.encode((byte) 0x10, (byte) 0x03, (byte) 0x07, body);
	}
	/**
	 * 请求获得设备信息	按照设备类型 进行请求
	 * @param deviceType 设备类型
	 * @return 不支持的设备类型返回null
	 */
	public byte[] buildDeviceTypeRequest(DeviceType2 deviceType) {
		// Maps the type to the method byte: All 0x01, Light 0x02, Outlet 0x04, Security 0x05. Any
		// other DeviceType2 returns null before a sequence number is taken, so callers must check
		// for null.
		byte subType;

		switch (deviceType) {
		case Outlet:// 智能插座
			subType = 0x04;
			break;

		case Light:// 任意灯
			subType = 0x02;
			break;
		case All:// 所有设备
			subType = 0x01;
			break;
		case Security:// 报警主机
			subType = 0x05;
			break;
		default:
			return null;
		}
		String body = PacketParser.encode(new String[] { "id", "gateway", "client" },
				new Object[] { clientCore.nextSequence(), gatewayId, clientId });
		return PacketEncoder.encode((byte) 0x10, (byte) 0x0E, subType, body);
	}

	/**
	 * 场景运行
	 *
	 * @param scene
	 *            场景模式
	 * @return
	 */
	public byte[] buildSceneRunRequest(Scene scene) {
		return buildSceneRequest(scene, (byte) 0x01);
	}
	/**
	 * 用户登陆
	 * @param user
	 * @return
	 */
	public byte[] buildLoginRequest(User user){

		// Name and password go into the body as given; the reply is parsed by resolveRspLogin.
		String body = PacketParser.encode(new String[] { "name", "password","id", "gateway", "client" }, new Object[] {
				user.getName(), user.getPassword(),clientCore.nextSequence(),gatewayId,clientId});
		return PacketEncoder.encode((byte) 0x30, (byte) 0x01, (byte) 0x00, body);  
	}

	/**
	 *  相应日志查询
	 * @param id 回应带回的标识
	 * @param offset
	 * @param count
	 * @return
	 */
	public byte[] buildLogQueryRequest(long id, int offset, int count) {
		// The caller's id is used instead of a sequence number; offset and count select which
		// records are asked for.
		String body = PacketParser.encode(new String[] { "id", "offset", "count", "gateway", "client" },
				new Object[] { id, offset, count, gatewayId, clientId });
		return PacketEncoder.encode((byte) 0x10, (byte) 0x0F, (byte) 0x01, body);
	}

	/**
	 *  报警记录查询: count records older than time ("" for the newest), answered by 20/06/05
	 * @param id 回应带回的标识
	 * @param time
	 * @param count
	 * @return
	 */
	public byte[] buildSafeLogRequest(long id, String time, int count) {
		// time is passed as a string, matching the string time kept in the records resolveSafeLog
		// builds.
		String body = PacketParser.encode(new String[] { "id", "time", "count", "gateway", "client" },
				new Object[] { id, time, count, gatewayId, clientId });
		return PacketEncoder.encode((byte) 0x10, (byte) 0x0F, (byte) 0x02, body);
	}

	/**
	 * 数据删除方法
	 * @param id
	 * @param tableName
	 * @param conditionColumns
	 * @param objConditionsValues
	 * @return
	 */
	public byte[] buildDeleteRequest(long id, String tableName, String[] conditionColumns,
									 Object[] objConditionsValues) {
		// Where columns and values are joined as in buildInsertRequest; both arrays must be
		// non-empty.
		StringBuilder condCols = new StringBuilder();
		for (String str : conditionColumns) {
			condCols.append(str).append("$");
		}
		String condColsStr = condCols.substring(0, condCols.length() - 1);
		StringBuilder condValues = new StringBuilder();
		for (Object obj : objConditionsValues) {
			if (obj instanceof String)
				condValues.append("\"").append(obj).append("\"");
			else
				condValues.append(obj);
			condValues.append("$");
		}
		String condValuesStr = condValues.substring(0, condValues.length() - 1);
		String body = PacketParser.encode(new String[] { "id", "table", "wherecolumns", "wherevalues", "gateway", "client" },
				new Object[] { id, tableName, condColsStr, condValuesStr, gatewayId, clientId });
		Logger.log(LogLevel.INFO, "C2GProtocol", "ReqDelete", "客户端请求删除操作：\r\n" + body);
		return PacketEncoder.encode((byte) 0x30, (byte) 0x05, (byte) 0x01, body);
	}

	/**
	 * 发送ir编码的学习请求
	 *
	 * @param appliance
	 *            电器
	 * @param irCmd
	 *            红外码的 方法指令
	 * @return
	 */
	public byte[] buildIrLearnRequest(Device appliance, int irCmd) {
		String body = PacketParser.encode(new String[] { "appliancesid", "ircmdid", "id", "gateway", "client" },
				new Object[] { appliance.getId(), irCmd, clientCore.nextSequence(), gatewayId, clientId });
		return PacketEncoder.encode((byte) 0x10, (byte) 0x0A, (byte) 0x01, body);
	}

	/**
	 * 设备关闭
	 *
	 * @param device
	 *            智能设备
	 * @return
	 */
	public byte[] buildDeviceOffRequest(Device2 device) {
		// Method 0x02 with no state field. Compare buildDeviceOffDurationRequest, which uses
		// method 0x08 and ison=false.
		return buildDeviceInfoMessage(device, (byte) 0x02);
	}

	/**
	 * 设备关闭
	 *
	 * @param device
	 *            智能设备
	 * @param duration
	 *            持续时间
	 * @return
	 */
	public byte[] buildDeviceOffDurationRequest(Device2 device, int duration) {
		return buildDeviceOnOffRequest(device, false, duration);
	}
	/**
	 * 用户注销请求
	 * @param user
	 * @return
	 */
	public byte[] buildLogoutRequest(User user){
		// The user's name is sent in the "userid" field; no password is included.
		String body = PacketParser.encode(new String[] { "userid", "id", "gateway", "client" },
				new Object[] { user.getName(),clientCore.nextSequence(), gatewayId, clientId });
		return PacketEncoder.encode((byte) 0x30, (byte) 0x01, (byte) 0x02, body);
	}
	/**
	 * 创建收集设备信息请求
	 *
	 * @return
	 */
	public byte[] buildSyncRequest() {
		String body = PacketParser.encode(new String[] { "id", "gateway", "client" },
				new Object[] { clientCore.nextSequence(), gatewayId, clientId });
		return PacketEncoder.encode((byte) 0x1F, (byte) 0x00, (byte) 0x04, body);
	}
	/**
	 *  插座 开启
	 * @param device 设备信息
	 * @return
	 */
	public byte[] buildOutletOnRequest(Device2 device) {
		// Catalog 0x08 takes method 0x01 to turn the outlet on and 0x02 to turn it off.
		return buildOutletMessage(device, (byte) 0x01);
	}
	/**
	 * 注册请求
	 * @param user
	 * @return
	 */
	public byte[] buildRegisterRequest(User user){
		// Only the name is sent; unlike login, there is no password field.
		String body = PacketParser.encode(new String[] { "name", "id","gateway", "client" }, new Object[] { 
				user.getName(),clientCore.nextSequence(),gatewayId,clientId });
		return PacketEncoder.encode((byte) 0x30, (byte) 0x01, (byte) 0x01, body);	
	}
	/**
	 * 网关状态请求
	 * @return
	 */
	public byte[] buildGatewayStatusRequest() {
		String body = PacketParser.encode(new String[] { "id", "gateway", "client" },
				new Object[] { clientCore.nextSequence(), gatewayId, clientId });
		// Catalog 0x00, method 0x00. Control replies with catalog 0x00 reach
		// controlListener.onGatewayStatus.
		return PacketEncoder.encode((byte) 0x10, (byte) 0x00, (byte) 0x0, body);
	}

	/**
	 * 插座关闭
	 *
	 * @param device
	 *            智能设备
	 * @return
	 */
	public byte[] buildOutletOffRequest(Device2 device) {
		return buildOutletMessage(device, (byte) 0x02);
	}
	/**
	 * 窗帘打开请求
	 * @param device
	 * @return
	 */
	public byte[] buildCurtainOpenRequest(Device2 device) {
		return buildCurtainMessage(device, (byte) 0x01);
	}
	/**
	 * 窗帘关闭请求
	 * @param device
	 * @return
	 */
	public byte[] buildCurtainCloseRequest(Device2 device) {
		return buildCurtainMessage(device, (byte) 0x02);
	}
	/**
	 * 窗帘暂停请求
	 * @param device
	 * @return
	 */
	public byte[] buildCurtainPauseRequest(Device2 device) {
		return buildCurtainMessage(device, (byte) 0x03);
	}
	/**
	 * 布防
	 * @param device
	 * @return
	 */
	public byte[] buildArmRequest(Device2 device) {
		return buildSecurityMessage(device, (byte) 0x01);
	}
	/**
	 * 停止报警
	 * @param device
	 * @return
	 */
	public byte[] buildAlarmStopRequest(Device2 device) {
		return buildSecurityMessage(device, (byte) 0x04);
	}
	/**
	 * 撤防
	 * @param device
	 * @return
	 */
	public byte[] buildDisarmRequest(Device2 device) {
		return buildSecurityMessage(device, (byte) 0x02);
	}

	/**
	 * 更改灯光颜色
	 * @param device
	 * @return
	 */
	public byte[] buildDeviceColorRequest(Device2 device) {
		// Sends the red, green and blue values the caller set on the device. Method 0x06 matches
		// the colour case resolveLightState handles on replies.
		String body = PacketParser.encode(new String[] { "deviceid", "red", "green", "blue", "id", "gateway", "client" },
				new Object[] { device.getId(), device.getRed(), device.getGreen(), device.getBlue(), clientCore.nextSequence(),
						gatewayId, clientId });
		System.out.println("-----json" + body);
		return PacketEncoder.encode((byte) 0x10, (byte) 0x03, (byte) 0x06, body);
	}
}
