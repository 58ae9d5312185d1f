/*
 * Builds the frames the client sends the platform and reads the platform's replies. Both builders
 * encode the same three-key body, with gatewayId and localMac read from the ClientCore given at
 * construction. dispatchMessage logs each reply and passes any command number on to the callback.
 */
package com.torvelin.gateway.protocol;

import android.util.Log;

import com.torvelin.client.ClientCore;
import com.torvelin.client.CommandCallback;
import com.torvelin.util.PacketParser;

/**
 * 客户端与平台之间的包 (WAN): the heartbeat on the heartbeat link, the acknowledgement of each
 * gateway message relayed on the command link, and the platform's replies 0x6x/0x8x. Frames are
 * PacketEncoder's; bodies are PacketParser text.
 */
public class PacketBuilder {
	private ClientCore clientCore;
	private CommandCallback commandCallback;

	public PacketBuilder(ClientCore core) {
		clientCore = core;
	}

	/**
	 * 心跳包 50/01/00, answered by the platform with 60/01/00.
	 */
	public byte[] buildHeartbeatRequest() {
		// Calls clientCore.nextSequence() once per heartbeat built, so each heartbeat draws its
		// own id from there.
		String body = PacketParser.encode(new String[] { "id", "gateway", "client" },
				new Object[] { clientCore.nextSequence(), clientCore.gatewayId, clientCore.localMac });
		return PacketEncoder.encode((byte) 0x50, (byte) 0x01, (byte) 0x00, body);
	}

	/**
	 * 响应包: acknowledges the gateway message with this id (0x50 for a 0x20, 0x70 for a 0x40).
	 */
	public byte[] buildResponse(byte cmd, byte catalog, byte method, int id) {
		// No sequence number is drawn here, and cmd, catalog and method go into the header exactly
		// as passed.
		String body = PacketParser.encode(new String[] { "id", "gateway", "client" },
				new Object[] { id, clientCore.gatewayId, clientCore.localMac });
		return PacketEncoder.encode(cmd, catalog, method, body);
	}

	public void setCommandCallback(CommandCallback callback) {
		commandCallback = callback;
	}

	/**
	 * 平台回应: a reply may carry a platform command ("command", e.g. 1 or 2) for the command
	 * callback.
	 */
	public void dispatchMessage(Object conn, byte cmd, byte catalog, byte method, byte[] body) {
		// %02X on a byte prints it unsigned, so a cmd of 0x80 logs as 80, not a negative value.
		Log.i("PacketBuilder", String.format("平台回应：0x%02X 0x%02X 0x%02X", cmd, catalog, method));
		// Nothing is forwarded until setCommandCallback is called. getString is tested first, so a
		// reply without a command key never reaches getInt; a body with command 2 calls
		// onCommand(2).
		if (commandCallback != null && PacketParser.getString(body, "command") != null)
			commandCallback.onCommand(PacketParser.getInt(body, "command"));
	}
}
