/*
 * Runs the gateway link over one unbound DatagramSocket, which a dedicated receive thread and a
 * single-thread sender executor share. Connected can be reported at once because UDP has no
 * handshake; the socket just has to open. stop() clears running, lets queued sends drain for at
 * most one second and then closes the socket, which unblocks the receive thread. A receive failure
 * while running sets running to false and reports Error, and from then on enqueue drops frames.
 */
package com.torvelin.net;

import android.util.Log;

import com.torvelin.util.HexUtil;
import com.torvelin.util.Logger;
import com.torvelin.model.LogLevel;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * LAN link to the gateway: one UDP socket. Every datagram received goes to the data listener;
 * queued frames are sent one by one on a sender thread. Connected is reported inside start().
 */
public class UdpConnection implements Connection {
	private String tag = "UdpConnection";
	private String host;
	private int port;
	private DataListener dataListener = null;
	private StateListener stateListener = null;
	private DatagramSocket socket = null;
	private ExecutorService sender = null;
	/**
	 * This flag is volatile because the caller's thread and the receive thread both write and read
	 * it. It gates start, enqueue, stop and the receive loop.
	 */
	private volatile boolean running = false;

	public UdpConnection() {
	}

	@Override
	public Boolean start() {
		// A second start() on a running link returns true without making another socket or thread,
		// and it reports no state again.
		if (this.running) {
			return true;
		}
		try {
			this.socket = new DatagramSocket();
		} catch (Exception e) {
			Log.e(this.tag, "创建失败");
			if (this.stateListener != null) {
				this.stateListener.onStateChanged(this, ConnectionState.Error);
			}
			return false;
		}
		// This is set before the receive thread starts; otherwise the thread's loop condition
		// could see false and exit at once.
		this.running = true;
		this.sender = Executors.newSingleThreadExecutor();
		new Thread(new Runnable() {
			@Override
			public void run() {
				receive();
			}
		}).start();
		if (this.stateListener != null) {
			this.stateListener.onStateChanged(this, ConnectionState.Connected);
		}
		return true;
	}

	private void receive() {
		// One 64 KiB buffer is reused for every packet. It is larger than any UDP payload, so no
		// datagram is cut short.
		byte[] buffer = new byte[65536];
		DatagramSocket receiveSocket = this.socket;
		while (this.running) {
			try {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				receiveSocket.receive(packet);
				// Only the received length is copied out, because the next receive overwrites the
				// shared buffer.
				byte[] data = new byte[packet.getLength()];
				System.arraycopy(packet.getData(), packet.getOffset(), data, 0, data.length);
				Logger.log(LogLevel.DEBUG, this.tag, "从网关接收：\n", HexUtil.toHexString(data, true));
				if (this.dataListener != null) {
					this.dataListener.onReceive(this, data);
				}
			} catch (Exception e) {
				// stop() closes the socket to end receive(); anything else is an error
				if (this.running) {
					this.running = false;
					Log.e(this.tag, "接收失败");
					if (this.stateListener != null) {
						this.stateListener.onStateChanged(this, ConnectionState.Error);
					}
				}
			}
		}
	}

	@Override
	public void setDataListener(DataListener dataListener) {
		this.dataListener = dataListener;
	}

	@Override
	public void setStateListener(StateListener stateListener) {
		this.stateListener = stateListener;
	}

	@Override
	public void configure(Object host, Object port, Object heartbeat) {
		this.host = String.valueOf(host);
		// The port may be an Integer or numeric text. Anything else throws NumberFormatException,
		// and heartbeat is ignored.
		this.port = Integer.valueOf(String.valueOf(port));
	}

	@Override
	public void enqueue(final byte[] data) {
		// as on a stopped TcpConnection, nothing is sent once stop() has run
		if (!this.running) {
			return;
		}
		this.sender.execute(new Runnable() {
			@Override
			public void run() {
				try {
					Logger.log(LogLevel.DEBUG, tag, "向网关发送：\n", HexUtil.toHexString(data, true));
					socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host), port));
				} catch (Exception e) {
					Log.e(tag, "发送失败");
				}
			}
		});
	}

	@Override
	public boolean isReady() {
		return this.running;
	}

	@Override
	public void stop() {
		if (!this.running) {
			return;
		}
		this.running = false;
		this.sender.shutdown();
		// frames queued before stop() still go out; the wait is bounded
		try {
			this.sender.awaitTermination(1, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
		}
		this.socket.close();
		Log.e(this.tag, "退出");
		if (this.stateListener != null) {
			this.stateListener.onStateChanged(this, ConnectionState.DisConnected);
		}
	}
}
