/*
 * It carries no data: a listener learns only that some reply came, not which one.
 */
package com.torvelin.gateway.protocol.event.listener;

/**
 * 收到控制、管理、配置响应时回调.
 */
public interface AckListener {
	void onResponse();
}
