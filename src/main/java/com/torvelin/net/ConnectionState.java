/*
 * These are the link states passed to StateListener.onStateChanged. UdpConnection never raises
 * NoNet.
 */
package com.torvelin.net;

public enum ConnectionState {
	Connected, DisConnected, Error, NoNet
}
