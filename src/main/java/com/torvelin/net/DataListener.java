/*
 * Callback that receives each incoming frame, with the delivering connection as src.
 */
package com.torvelin.net;

public interface DataListener {
	void onReceive(Object src, byte[] data);
}
