/*
 * Three callbacks, one per pushed database change. Each names the sender, a request id and the
 * table; update and delete also carry where-column and where-value lists.
 */
package com.torvelin.gateway.protocol.event.listener;

/**
 * 数据库请求: the gateway pushes a change of its database (40/03|04|05/01). Lists are comma-joined,
 * values without quotes.
 */
public interface DbRequestListener {
	void onInsert(Object sender, long id, String table, String columns, String values);

	void onUpdate(Object sender, long id, String table, String columns, String values, String whereColumns,
			String whereValues);

	void onDelete(Object sender, long id, String table, String whereColumns, String whereValues);
}
