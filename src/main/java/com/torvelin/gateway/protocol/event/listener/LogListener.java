/*
 * Delivers a batch of gateway log rows together with its sender, request id and count.
 */
package com.torvelin.gateway.protocol.event.listener;

import com.torvelin.model.LogEntry;

import java.util.ArrayList;

/**
 * 日志监听器: log rows (40/06).
 */
public interface LogListener {
	void onLog(Object sender, long id, int count, ArrayList<LogEntry> logs);
}
