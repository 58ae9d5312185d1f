/*
 * Broadcast receiver that reports the active network's type name, plus the SSID when that network
 * is Wi-Fi, to the one registered LoginListener. It does nothing while no listener is set.
 */
package com.velraria.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.torvelin.gateway.protocol.client.listener.LoginListener;

/**
 * 网络变化广播：把当前网络类型和 Wi-Fi 名称告诉登录页
 */
public class ReceiverNet extends BroadcastReceiver {
	/**
	 * Static, so all receiver instances share one listener, and it stays in place between
	 * broadcasts until it is replaced.
	 */
	private static LoginListener listener = null;

	public static void setListener(LoginListener loginListener) {
		listener = loginListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener == null)
			return;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// With no active network, the listener gets this fixed text and an empty extra string.
		String typeName = "No network connection";
		String extraInfo = "";
		if (activeNetInfo != null) {
			typeName = activeNetInfo.getTypeName();
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				// The Wi-Fi service is fetched from the application context, not from the
				// receiver's context.
				WifiManager wifiManager = (WifiManager) context
						.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				extraInfo = wifiManager.getConnectionInfo().getSSID();
			}
		}
		listener.onNetworkInfo(typeName, extraInfo);
	}
}
