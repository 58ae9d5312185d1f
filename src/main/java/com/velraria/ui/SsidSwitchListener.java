/*
 * Saves the SSID held in the clicked view's tag as the current one, along with the gateway value
 * stored under that SSID, then relaunches the app and kills the current process.
 */
package com.velraria.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.torvelin.util.AppConstants;

class SsidSwitchListener
        implements View.OnClickListener
{
    SsidSwitchListener(ActivitySetSSID activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        String ssid = (String)v.getTag();
        SharedPreferences savedSharedPreferences = activity.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor savedDataEditor = savedSharedPreferences.edit();
        savedDataEditor.putString("SSID", ssid);
        // A gateway is stored under the SSID itself as the key; when none is found, the empty
        // default leaves GatewayNO unchanged.
        String gmac = savedSharedPreferences.getString(ssid, "");
        if (gmac.length() > 0) {
            savedDataEditor.putString("GatewayNO", gmac);
        }
        // commit writes synchronously, so the values are on disk before the process is killed
        // below.
        savedDataEditor.commit();
        // Restart the app so the newly selected SSID takes effect
        Intent intent = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    final ActivitySetSSID activity;
}
