/*
 * A single callback with a percent and a message; the percent alone tells running, done or failed.
 */
package com.torvelin.gateway.protocol.client.listener;

/**
 * The database download after a LAN login (LanClient.setProgressListener): percent 0..99 while
 * it runs, 100 when the database is in place, -1 when it failed.
 */
public interface ProgressListener {
	void onProgress(int percent, String message);
}
