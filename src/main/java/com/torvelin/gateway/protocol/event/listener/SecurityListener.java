/*
 * Three security report callbacks (arm change, alarm raised, alarm cleared), each passing the
 * Device2 concerned.
 */
package com.torvelin.gateway.protocol.event.listener;

import com.torvelin.model.Device2;

/**
 * 安防监听: arm state (20/06/01,02), alarm (20/06/03) and alarm cleared (20/06/04).
 */
public interface SecurityListener {
	void onArmStateChanged(Device2 device);

	void onAlarm(Device2 device);

	void onAlarmCleared(Device2 device);
}
