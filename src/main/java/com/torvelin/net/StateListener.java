/*
 * Callback told of each ConnectionState change, with the reporting connection as src.
 */
package com.torvelin.net;

public interface StateListener {
	void onStateChanged(Object src, ConnectionState state);
}
