/*
 * Checks that frames built by PacketEncoder.encode come back through handleData as one listener
 * call per frame, with the three header bytes and the body intact. The listener set in the
 * instance initializer stores each call as cmd, catalog and method followed by the body, and
 * body(i) strips those three bytes again. JUnit makes a new instance for each test, so messages
 * always starts empty.
 */
package com.torvelin.gateway.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.torvelin.util.PacketParser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PacketEncoderTest {
	private final List<byte[]> messages = new ArrayList<byte[]>();
	private final PacketEncoder encoder = new PacketEncoder();

	{
		encoder.setListener(new ControlListener() {
			@Override
			public void onControlMessage(Object conn, byte cmd, byte catalog, byte method, byte[] body) {
				byte[] message = new byte[3 + body.length];
				message[0] = cmd;
				message[1] = catalog;
				message[2] = method;
				System.arraycopy(body, 0, message, 3, body.length);
				messages.add(message);
			}
		});
	}

	private static byte[] join(byte[] a, byte[] b) {
		byte[] joined = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, joined, a.length, b.length);
		return joined;
	}

	private byte[] body(int i) {
		return Arrays.copyOfRange(messages.get(i), 3, messages.get(i).length);
	}

	@Test
	public void textBodyIsReadBackByPacketParser() {
		// The name mixes a non-Latin character, spaces and a dollar sign, so it must survive
		// encoding and come back unchanged through PacketParser.
		String text = PacketParser.encode(new String[] { "deviceid", "name" }, new Object[] { 7, "灯 $ 1" });
		encoder.handleData("udp", PacketEncoder.encode((byte) 0x20, (byte) 0x03, (byte) 0x01, text));

		assertEquals(1, messages.size());
		assertArrayEquals(new byte[] { 0x20, 0x03, 0x01 }, Arrays.copyOf(messages.get(0), 3));
		assertEquals(7, PacketParser.getInt(body(0), "deviceid"));
		assertEquals("灯 $ 1", PacketParser.getString(body(0), "name"));
	}

	@Test
	public void binaryBodyComesThroughUnchanged() {
		byte[] data = new byte[3000];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) (i * 31);
		// The body opens with 1 and then the HEAD byte, so a decoder that looked for frame starts
		// inside the body would cut it short; all 3000 bytes must come back byte for byte.
		data[0] = 1;
		data[1] = PacketEncoder.HEAD;
		encoder.handleData("udp", PacketEncoder.encode((byte) 0x40, (byte) 0x02, (byte) 0x02, data));

		assertEquals(1, messages.size());
		assertArrayEquals(data, body(0));
	}

	@Test
	public void severalFramesInOneRead() {
		byte[] first = PacketEncoder.encode((byte) 0x20, (byte) 0x00, (byte) 0x00, "{\"id\":1}");
		byte[] second = PacketEncoder.encode((byte) 0x40, (byte) 0x05, (byte) 0x02, "{\"id\":2}");
		// An empty text still makes a frame, which arrives with a zero-length body.
		byte[] third = PacketEncoder.encode((byte) 0x2F, (byte) 0x00, (byte) 0x01, "");
		encoder.handleData("udp", join(join(first, second), third));

		assertEquals(3, messages.size());
		assertEquals(1, PacketParser.getInt(body(0), "id"));
		assertEquals(2, PacketParser.getInt(body(1), "id"));
		assertEquals((byte) 0x05, messages.get(1)[1]);
		assertEquals((byte) 0x2F, messages.get(2)[0]);
		assertEquals(0, body(2).length);
	}

	@Test
	public void oneFrameOverTwoReads() {
		byte[] frame = PacketEncoder.encode((byte) 0x40, (byte) 0x01, (byte) 0x00, "{\"result\":true,\"gateway\":\"G1\"}");
		byte[] next = PacketEncoder.encode((byte) 0x20, (byte) 0x09, (byte) 0x01, "{\"value1\":21.5}");
		// Two bytes are too few for any frame, so nothing is delivered yet; the encoder must keep
		// them until the next call with the same connection object.
		encoder.handleData("tcp", Arrays.copyOfRange(frame, 0, 2));
		assertEquals(0, messages.size());
		// The rest of the first frame plus ten bytes of the second gives exactly one message; the
		// ten bytes wait until the final read completes the second frame.
		encoder.handleData("tcp", join(Arrays.copyOfRange(frame, 2, frame.length), Arrays.copyOfRange(next, 0, 10)));
		assertEquals(1, messages.size());
		assertEquals("G1", PacketParser.getString(body(0), "gateway"));
		encoder.handleData("tcp", Arrays.copyOfRange(next, 10, next.length));
		assertEquals(2, messages.size());
		assertEquals(21.5, PacketParser.getDouble(body(1), "value1"), 0);
	}
}
