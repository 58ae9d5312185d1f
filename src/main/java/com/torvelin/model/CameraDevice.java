/*
 * Holds one camera record as two integer ids and four connection strings. Each value is set
 * through a plain setter with no checks, so a new instance has zero ids and null strings until
 * filled. Nothing in the class ties deviceId to id or checks it against any other record.
 */
package com.torvelin.model;

/**
 * A row of IPCameraDetail.
 */
public class CameraDevice {
	private int id;
	private int deviceId;
	private String uid;
	private String host;
	private String user;
	private String password;

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getDeviceId() {
		return this.deviceId;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public String getUid() {
		return this.uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getUser() {
		return this.user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
