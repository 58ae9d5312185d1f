/*
 * Delivers a batch of alarm records together with its sender, an int id and a count.
 */
package com.torvelin.gateway.protocol.event.listener;

import com.torvelin.model.AlarmStatus;

import java.util.ArrayList;

/**
 * 安防日志监听器: alarm records (20/06/05).
 */
public interface SafeLogListener {
	void onSafeLog(Object sender, int id, int count, ArrayList<AlarmStatus> alarms);
}
