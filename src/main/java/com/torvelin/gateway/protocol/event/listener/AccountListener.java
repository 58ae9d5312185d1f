package com.torvelin.gateway.protocol.event.listener;

/**
 * 用户账号登陆注册监听器.
 */
public interface AccountListener {
	/**
	 * @param message the reason when the login failed, the gateway number when it succeeded
	 */
	void onLogin(boolean result, String message);

	/**
	 * The account mail: the reason when it failed, the user's e-mail when it succeeded.
	 */
	void onRegister(boolean result, String reason, String email);
}
