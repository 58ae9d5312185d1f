/*
 * A single callback with the request id, a boxed Boolean result and a reason.
 */
package com.torvelin.gateway.protocol.event.listener;

/**
 * 时间窗口监听器: answer to a time window request (2F/00/01).
 */
public interface TimeWindowListener {
	void onTimeWindowResult(long id, Boolean result, String reason);
}
