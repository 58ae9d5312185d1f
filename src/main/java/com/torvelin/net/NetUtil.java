/*
 * Reads the DHCP info through the application context's WifiManager and turns its gateway int into
 * dotted IPv4 text for use as a host value.
 */
package com.torvelin.net;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

public class NetUtil {
	/**
	 * The gateway's address on the Wi-Fi network: the DHCP gateway, e.g. 0x0107A8C0 gives
	 * "192.168.7.1" (the int holds the address low byte first).
	 */
	public static String getServerIp(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
		int ip = dhcpInfo.gateway;
		// Each part is masked after the shift, so a high byte of 0x80 or more still prints as
		// 0-255 rather than a negative number.
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
	}
}
