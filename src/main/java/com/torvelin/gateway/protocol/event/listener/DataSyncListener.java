/*
 * onDatabaseInfo names the database and its length; onData then delivers each chunk.
 */
package com.torvelin.gateway.protocol.event.listener;

/**
 * 数据同步监听器: the database download (40/02/01 then 40/02/02 chunks).
 */
public interface DataSyncListener {
	void onDatabaseInfo(String name, int length);

	void onData(byte result, byte[] data);
}
