/*
 * Runs UdpConnection against a plain DatagramSocket on loopback that plays the gateway: one
 * datagram goes out through enqueue, one reply comes back to the data listener, and the state
 * changes from start to stop are recorded. Listener calls land in blocking queues so the test
 * thread can wait for them.
 */
package com.torvelin.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
// the app's own Application class needs the screens, which are not in the build yet
@Config(application = android.app.Application.class)
public class UdpConnectionTest {

	@Test
	public void sendsAndDeliversDatagramsOnLoopback() throws Exception {
		// Port 0 lets the system pick a free port, which configure then gets as a string.
		DatagramSocket gateway = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		// Five seconds makes receive fail rather than hang if nothing is sent.
		gateway.setSoTimeout(5000);
		final BlockingQueue<byte[]> received = new LinkedBlockingQueue<byte[]>();
		final BlockingQueue<ConnectionState> states = new LinkedBlockingQueue<ConnectionState>();
		UdpConnection connection = new UdpConnection();
		connection.configure("127.0.0.1", String.valueOf(gateway.getLocalPort()), null);
		connection.setDataListener(new DataListener() {
			@Override
			public void onReceive(Object src, byte[] data) {
				received.add(data);
			}
		});
		connection.setStateListener(new StateListener() {
			@Override
			public void onStateChanged(Object src, ConnectionState state) {
				states.add(state);
			}
		});
		try {
			connection.start();
			// An untimed poll means Connected must already have been reported when start returns.
			assertEquals(ConnectionState.Connected, states.poll());
			assertEquals(true, connection.isReady());

			connection.enqueue(new byte[] { 1, 2, 3 });
			DatagramPacket request = new DatagramPacket(new byte[100], 100);
			gateway.receive(request);
			assertArrayEquals(new byte[] { 1, 2, 3 }, Arrays.copyOf(request.getData(), request.getLength()));

			byte[] reply = new byte[] { 9, 8, 7, 6 };
			// The reply goes to the address the request came from, which is the connection's own
			// socket.
			gateway.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
			assertArrayEquals(reply, received.poll(5, TimeUnit.SECONDS));
		} finally {
			connection.stop();
			gateway.close();
		}
		// The timed poll allows DisConnected to be reported some time after stop.
		assertEquals(ConnectionState.DisConnected, states.poll(5, TimeUnit.SECONDS));
	}
}
