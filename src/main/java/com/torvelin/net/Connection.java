/*
 * Declares one contract for both links. The shown UdpConnection reads host and port only when it
 * sends, so configure must run before frames are enqueued, and start must run before enqueue does
 * anything.
 */
package com.torvelin.net;

/**
 * A link to the gateway (UdpConnection) or to the platform (TcpConnection). Frames go out through
 * enqueue; what arrives goes to the DataListener, state changes to the StateListener.
 */
public interface Connection {
	Boolean start();

	void setDataListener(DataListener dataListener);

	void setStateListener(StateListener stateListener);

	void configure(Object host, Object port, Object heartbeat);

	void enqueue(byte[] data);

	boolean isReady();

	void stop();
}
