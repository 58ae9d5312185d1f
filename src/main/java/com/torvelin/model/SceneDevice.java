/*
 * Links one scene to one device along with an action. sceneId and deviceId are plain ints, not
 * checked against any Scene or Device2.
 */
package com.torvelin.model;

import java.io.Serializable;

/**
 * A row of SceneDetail; state is its Action column: 0 closes the device, anything else opens it.
 */
public class SceneDevice implements Serializable {
	private int id;
	private int sceneId;
	private int deviceId;
	/**
	 * Any nonzero state, such as 1 or -1, means open and only 0 means close, so test it against
	 * zero rather than against 1.
	 */
	private int state;

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSceneId() {
		return this.sceneId;
	}

	public void setSceneId(int sceneId) {
		this.sceneId = sceneId;
	}

	public int getDeviceId() {
		return this.deviceId;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public int getState() {
		return this.state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
