/*
 * Sets Robolectric's connectivity and Wi-Fi shadows so the app sees a connected Wi-Fi network
 * named StandIn whose DHCP gateway is the loopback address. useWifi has to run before the launcher
 * activity is built, because the app reads this network state when it starts. LoginTest.startApp
 * calls it before it starts the GatewayStandIn and launches the app.
 */
package com.velraria.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part (Robolectric's shadows, no app code): the phone is on a Wi-Fi network whose
 * DHCP gateway is this machine, so the app picks LAN mode and reaches the gateway stand-in on
 * 127.0.0.1.
 */
public class LanHost {

	/**
	 * Each call overwrites the network state that the shadows hold for the whole Robolectric
	 * application, so the last call wins.
	 */
	public static void useWifi() {
		Context context = RuntimeEnvironment.getApplication();
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// The extra info keeps its quotes, which is why LoginTest expects WIFI: "StandIn" on
		// screen and "StandIn" with quotes in the SSID preference.
		shadowOf(wifi).setExtraInfo("\"StandIn\"");
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// newInstance takes no type name, so the name is written into the field by reflection; the
		// login screen shows this name, as the MOBILE case in LoginTest reads Net type:MOBILE.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		// The network is registered both by type and as the active network, so a lookup by
		// TYPE_WIFI and getActiveNetworkInfo return the same object.
		shadowOf(connectivity).setActiveNetworkInfo(wifi);

		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("02:00:00:12:34:56");
		shadowOf(info).setSSID("StandIn");
		shadowOf(wifiManager).setConnectionInfo(info);
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.gateway = 0x0100007F; // 127.0.0.1, low byte first
		shadowOf(wifiManager).setDhcpInfo(dhcp);
	}
}
