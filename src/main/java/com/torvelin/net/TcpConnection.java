/*
 * Sends queued byte frames one at a time over a TCP socket that is opened for each batch and
 * closed after it. configure sets the host, the port and heartbeat mode. start creates the queue
 * and a ConnectionThread, which waits on lock until enqueue or stop notifies it and then calls
 * connect, sendPending and disconnect in that order. sendPending removes a frame only after
 * markResponded is called within about a second of a reply, or after three failed attempts.
 * running, pending and lock are package-visible because ConnectionThread reads them, while socket,
 * input and output are shared by the three connection methods.
 */
package com.torvelin.net;

import android.util.Log;

import com.torvelin.util.HexUtil;
import com.torvelin.util.Logger;
import com.torvelin.model.LogLevel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TcpConnection implements Connection {
	private String tag = "TcpShortConnection";
	private String host;
	private int port;
	private Boolean heartbeat = false;
	/**
	 * Cleared after each write and set by markResponded, possibly from another thread. sendPending
	 * polls it.
	 */
	private Boolean responseReceived = false;
	private DataListener dataListener = null;
	private StateListener stateListener = null;
	Boolean running = false;
	Queue pending = null;
	Object lock = new Object();
	private Socket socket = null;
	private InputStream input = null;
	private OutputStream output = null;

	public TcpConnection() {
	}

	/**
	 * Opens a socket only when none is held, with a 2000 ms connect timeout and a 3000 ms read
	 * timeout. Returns false if a socket already exists or the connect fails. On a failed connect,
	 * the unconnected socket stays in the field with input still null. sendPending then skips the
	 * batch, and disconnect() clears the socket.
	 */
	final boolean connect() {
		if (this.socket == null) {
			try {
				this.socket = new Socket();
				this.socket.setTcpNoDelay(true);
				this.socket.setKeepAlive(true);
				this.socket.setSoTimeout(3000);
				Log.i(this.tag, "开始连接：" + this.host + ":" + this.port);
				this.socket.connect(new InetSocketAddress(this.host, this.port), 2000);
				Log.i(this.tag, "连接成功");
				this.input = this.socket.getInputStream();
				this.output = this.socket.getOutputStream();
				if (this.stateListener != null) {
					this.stateListener.onStateChanged(this, ConnectionState.Connected);
				}
			} catch (Exception e) {
				Log.e(this.tag, "连接失败");
				e.printStackTrace();
				return false;
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sends the head frame, reads one reply of at most 1024 bytes and hands it to the data
	 * listener. A read timeout counts as a failed attempt; any other exception ends the batch with
	 * the frame still queued for the next connection.
	 */
	final void sendPending() {
		if (this.socket != null && this.input != null && this.output != null) {
			int retryCount = 0;

			try {
				while (this.running && !this.pending.isEmpty()) {
					// The frame is peeked, not polled, so it stays at the head while it is
					// retried.
					byte[] data = (byte[]) this.pending.peek();
					if (data == null) {
						return;
					}

					Logger.log(LogLevel.DEBUG, this.tag, "向平台发送：\n", HexUtil.toHexString(data, true));
					this.output.write(data);
					this.output.flush();
					this.responseReceived = false;
					// Only one read is made per frame, so reply bytes beyond what that read
					// returns stay in the stream and are read after the next write.
					byte[] readBuffer = new byte[1024];
					int count;
					try {
						count = this.input.read(readBuffer);
					} catch (SocketTimeoutException e) {
						// no reply in time counts as a failed attempt
						count = -1;
					}
					// count is -1 both at end of stream and after a timeout.
					if (count != -1) {
						byte[] resData = new byte[count];
						System.arraycopy(readBuffer, 0, resData, 0, count);
						Logger.log(LogLevel.DEBUG, this.tag, "从平台接收：\n", HexUtil.toHexString(resData, true));
						// dataListener must be set before start(); there is no null check here.
						this.dataListener.onReceive(this, resData);
						int loopCount = 0;

						// wait up to one second for markResponded()
						while (!this.responseReceived && loopCount++ < 10) {
							Thread.sleep(100L);
						}

						if (this.responseReceived) {
							this.pending.poll();
							retryCount = 0;
							Log.i(this.tag, "接收到响应，移除");
						} else if (++retryCount == 3) {
							this.pending.poll();
							retryCount = 0;
							Log.e(this.tag, "尝试发送失败，移除");
						} else {
							Log.e(this.tag, "没有等到响应，尝试再次发送");
						}
					} else if (++retryCount == 3) {
						this.pending.poll();
						retryCount = 0;
						Log.e(this.tag, "尝试发送失败，移除");
					}
				}
			} catch (IOException e) {
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Closes input, output and socket in that order and sets each field to null. The next
	 * connect() then opens a fresh socket, and enqueue's heartbeat check sees no connection. If
	 * one close throws, the fields after it keep their values and the listener is not notified.
	 */
	final void disconnect() {
		try {
			if (this.input != null) {
				this.input.close();
				this.input = null;
			}

			if (this.output != null) {
				this.output.close();
				this.output = null;
			}

			if (this.socket != null) {
				this.socket.close();
				this.socket = null;
			}

			Log.i(this.tag, "断开成功");
			if (this.stateListener != null) {
				this.stateListener.onStateChanged(this, ConnectionState.DisConnected);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public Boolean start() {
		// The queue is created only here, so enqueue() needs start() first.
		if (this.running) {
			return true;
		} else {
			// enqueue() offers from other threads while ConnectionThread peeks and polls
			this.pending = new ConcurrentLinkedQueue();
			// Set before the thread starts, so its run loop does not exit at once. A start after
			// stop creates a new queue, and frames left in the old one are not sent.
			this.running = true;
			Thread thread = new ConnectionThread(this);
			thread.start();
			return true;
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
		this.port = Integer.valueOf(String.valueOf(port));
		this.heartbeat = (Boolean) heartbeat;
		if (this.heartbeat) {
			this.tag = "TcpShortConnection_Heartbeat";
		} else {
			this.tag = "TcpShortConnection_Command";
		}
	}

	/**
	 * Confirms the head frame. It counts only if it arrives within the wait after that frame's
	 * reply.
	 */
	public void markResponded() {
		this.responseReceived = true;
	}

	@Override
	public void enqueue(byte[] data) {
		// In heartbeat mode, a frame whose bytes 3 to 5 are 80, 1 and 0 is filtered. A frame
		// shorter than six bytes throws ArrayIndexOutOfBoundsException here. Every other frame is
		// queued.
		if (this.heartbeat) {
			// heartbeat frames are only queued while no connection is open
			if (data[3] == 80 && data[4] == 1 && data[5] == 0) {
				if (this.socket == null) {
					this.pending.offer(data);
					Log.e(this.tag, "写入心跳");
				} else {
					Log.e(this.tag, "跳过心跳");
				}
			} else {
				this.pending.offer(data);
				Log.e(this.tag, "写入对平台的响应");
			}
		} else {
			this.pending.offer(data);
		}

		// The notify is made under the lock so that ConnectionThread, waiting on it, wakes and
		// sends.
		synchronized (this.lock) {
			this.lock.notifyAll();
		}
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public void stop() {
		// sendPending checks running before each frame, so the frame in progress finishes first.
		// The one-second sleep does not join the thread, so it may still be running when stop()
		// returns.
		this.running = false;
		synchronized (this.lock) {
			this.lock.notifyAll();
		}

		try {
			Thread.sleep(1000L);
		} catch (Exception e) {
		}

		Log.e(this.tag, "退出");
	}
}
