/*
 * A single callback, onUserTextClick, passing the User of the touched row.
 */
package com.torvelin.gateway.protocol.lan.callback;

import com.torvelin.model.User;

/**
 * Told by UserItemView which user's row was touched.
 */
public interface UserTextClickListener {
	void onUserTextClick(User user);
}
