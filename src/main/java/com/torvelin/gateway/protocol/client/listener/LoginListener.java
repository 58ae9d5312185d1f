/*
 * A single callback passing two strings that describe the phone's active network.
 */
package com.torvelin.gateway.protocol.client.listener;

/**
 * Told of the network the phone is on (type name and extra information of the active network).
 */
public interface LoginListener {
	void onNetworkInfo(String typeName, String extraInfo);
}
