/*
 * Takes each cut-out frame as its three header codes plus its headerless body.
 */
package com.torvelin.gateway.protocol;

/**
 * Receives each frame that PacketEncoder.handleData splits out of a read.
 */
public interface ControlListener {
	void onControlMessage(Object conn, byte cmd, byte catalog, byte method, byte[] body);
}
