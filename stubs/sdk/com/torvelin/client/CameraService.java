/*
 * Plain stand-in for the IP camera SDK's session service (outside code that no package serves;
 * the camera is a device). It keeps the configured camera, reports the session's status codes as
 * the monitor screen reads them, and takes pan/tilt steps; it shows no video.
 *   connect: 102 when no camera is configured, else posts 100 (playing) to the screen's handler
 *   and blocks until release(), then returns 104 (ended normally).
 */
package com.torvelin.client;

import com.velraria.ui.ActivityMonitor;

public class CameraService {

	private static final Object lock = new Object();
	private static String host, user, password;
	private static boolean released;
	/** Pan/tilt steps taken in this session: x right, y up. */
	static int pan, tilt;

	public static void configure(String host, String user, String password) {
		synchronized (lock) {
			CameraService.host = host;
			CameraService.user = user;
			CameraService.password = password;
			released = false;
			pan = 0;
			tilt = 0;
		}
	}

	public static int connect(ActivityMonitor monitor) {
		synchronized (lock) {
			if (host == null || host.length() == 0 || user == null || password == null) {
				return 102;
			}
			monitor.handler.sendEmptyMessage(100);
			while (!released) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					return 103;
				}
			}
			return 104;
		}
	}

	public static void release() {
		synchronized (lock) {
			released = true;
			lock.notifyAll();
		}
	}

	public static void tiltUp() {
		synchronized (lock) { tilt++; }
	}

	public static void tiltDown() {
		synchronized (lock) { tilt--; }
	}

	public static void panLeft() {
		synchronized (lock) { pan--; }
	}

	public static void panRight() {
		synchronized (lock) { pan++; }
	}
}
