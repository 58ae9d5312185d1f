/*
 * Builds and splits the frames laid out below. The static encode methods turn a header triple and
 * a text or byte body into one frame. An instance keeps a pending byte buffer per connection:
 * handleConnected resets it, handleDisconnected drops it, and handleData appends to it, cuts out
 * whole frames and hands each through deliver to the one listener. The map is only touched under
 * the instance lock.
 */
package com.torvelin.gateway.protocol;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The frame between the client and the gateway (UDP) or the platform (TCP), byte by byte:
 * <pre>
 * [0]      0x5A       start byte
 * [1]      length     body length, high byte  (unsigned, big-endian: 0..65535)
 * [2]      length     body length, low byte
 * [3]      cmd        e.g. 0x10 control request, 0x20 its reply, 0x30/0x40 management, 0x1F/0x2F config,
 *                     0x50/0x60 and 0x70/0x80 platform
 * [4]      catalog
 * [5]      method
 * [6..]    body       length bytes: UTF-8 text of PacketParser.encode, or raw bytes (40/02/02:
 *                     one result byte followed by database data)
 * </pre>
 * No checksum and no end byte. A frame is 6 + length bytes; several frames may follow one another in
 * one read, and one frame may arrive over several reads. Bytes that do not start with 0x5A where a
 * frame should start are dropped up to the next 0x5A.
 */
public class PacketEncoder {
	public static final byte HEAD = 0x5A;
	public static final int HEADER_LENGTH = 6;

	private ControlListener listener;
	// bytes received from each connection that do not yet make a whole frame
	private Map<Object, ByteArrayOutputStream> buffers = new HashMap<Object, ByteArrayOutputStream>();

	/**
	 * A null body becomes an empty one, giving a bare six-byte frame. UTF-8 support is required of
	 * every Java platform, so the catch exists only for the checked exception.
	 */
	public static byte[] encode(byte cmd, byte catalog, byte method, String body) {
		try {
			return encode(cmd, catalog, method, body == null ? new byte[0] : body.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public static byte[] encode(byte cmd, byte catalog, byte method, byte[] body) {
		byte[] frame = new byte[HEADER_LENGTH + body.length];
		frame[0] = HEAD;
		// Only the low 16 bits of body.length are written, so a body must be at most 65535 bytes;
		// a 300-byte body writes 0x01 then 0x2C.
		frame[1] = (byte) (body.length >> 8);
		frame[2] = (byte) body.length;
		frame[3] = cmd;
		frame[4] = catalog;
		frame[5] = method;
		System.arraycopy(body, 0, frame, HEADER_LENGTH, body.length);
		return frame;
	}

	public void setListener(ControlListener listener) {
		this.listener = listener;
	}

	public synchronized void handleConnected(Object conn) {
		buffers.put(conn, new ByteArrayOutputStream());
	}

	public synchronized void handleDisconnected(Object conn) {
		buffers.remove(conn);
	}

	/**
	 * Joins data to what is left from the connection's earlier reads and passes on every whole frame.
	 */
	public void handleData(Object conn, byte[] data) {
		ArrayList<byte[]> frames = new ArrayList<byte[]>();
		synchronized (this) {
			// A connection that was never announced through handleConnected gets its buffer
			// created here on its first data.
			ByteArrayOutputStream buffer = buffers.get(conn);
			if (buffer == null) {
				buffer = new ByteArrayOutputStream();
				buffers.put(conn, buffer);
			}
			buffer.write(data, 0, data.length);
			byte[] bytes = buffer.toByteArray();
			int start = 0;
			while (start < bytes.length) {
				// Resync: any byte that is not 0x5A where a frame should begin is skipped. The
				// next 0x5A is then read as a header, even one lying among skipped bytes.
				if (bytes[start] != HEAD) {
					start++;
					continue;
				}
				// Short header or short body: stop and keep everything from start for the next
				// read. For example, leftover 00 5A 00 02 10 00 00 41: the 00 is skipped and
				// length reads 2, so 8 bytes are needed from the 5A. Only 7 remain, so those 7 are
				// kept.
				if (bytes.length - start < HEADER_LENGTH)
					break;
				// & 0xFF undoes Java's signed bytes, so length bytes 00 80 read as 128, not -128.
				int length = ((bytes[start + 1] & 0xFF) << 8) | (bytes[start + 2] & 0xFF);
				if (bytes.length - start < HEADER_LENGTH + length)
					break;
				byte[] frame = new byte[HEADER_LENGTH + length];
				System.arraycopy(bytes, start, frame, 0, frame.length);
				frames.add(frame);
				start += frame.length;
			}
			// Only the unparsed tail stays. When every byte was used or skipped, the buffer ends
			// empty.
			buffer.reset();
			buffer.write(bytes, start, bytes.length - start);
		}
		// the listener runs outside the lock: it may send and receive again
		for (byte[] frame : frames) {
			deliver(conn, frame);
		}
	}

	private void deliver(Object conn, byte[] frame) {
		// With no listener set, frames are still cut and removed from the buffer, then dropped
		// here.
		if (listener == null)
			return;
		byte[] body = new byte[frame.length - HEADER_LENGTH];
		System.arraycopy(frame, HEADER_LENGTH, body, 0, body.length);
		listener.onControlMessage(conn, frame[3], frame[4], frame[5], body);
	}
}
