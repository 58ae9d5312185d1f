/*
 * Three result callbacks, one per operation kind. Each gets the sender, the request id, a success
 * flag and a reason string.
 */
package com.torvelin.gateway.protocol.event.listener;

/**
 * 数据库回应监听器: the result of an insert, update or delete request, by the request's id.
 */
public interface ResponseListener {
	void onInsertResult(Object sender, long id, boolean result, String reason);

	void onUpdateResult(Object sender, long id, boolean result, String reason);

	void onDeleteResult(Object sender, long id, boolean result, String reason);
}
