/*
 * All three methods return nothing, and the colour arrives as a plain int.
 */
package com.velraria.ui;

/**
 * Driven by ColorSebanView: start when a touch begins, the colour under the finger, stop when it
 * ends.
 */
public interface SebanCallback {
	void start();

	void stop();

	void setSebanColor(int color);
}
