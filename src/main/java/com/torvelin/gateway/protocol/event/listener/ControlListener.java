/*
 * Takes no arguments; only the arrival of a status reply is signalled.
 */
package com.torvelin.gateway.protocol.event.listener;

/**
 * 网关控制监听器: the gateway answered a status request (20/00).
 */
public interface ControlListener {
	void onGatewayStatus();
}
