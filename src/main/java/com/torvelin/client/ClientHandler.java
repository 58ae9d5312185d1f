/*
 * Shows, on its own looper, the mode messages that ClientCore posts: message 1 is the LAN toast,
 * and message 2 is the WAN toast plus dialog 1 on the current activity.
 */
package com.torvelin.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvelin.util.AppConstants;

class ClientHandler extends Handler {
  final ClientCore client;

  ClientHandler(ClientCore core) {
    this.client = core;
  }

  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        Toast.makeText(this.client.context, msg.obj.toString(), Toast.LENGTH_LONG).show();
        break;
      case 2:
        Toast.makeText(this.client.context, msg.obj.toString(), Toast.LENGTH_LONG).show();
        this.client.app.getCurrentActivity().showDialog(1);
        SharedPreferences sharedPreferences = this.client.context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        // An empty saved gateway number means none has been stored yet, so the user is told a
        // first LAN connection is needed.
        if (sharedPreferences.getString("GatewayNO", "").equals(""))
          Toast.makeText(this.client.context, "LAN connection is required for gateway connection for the first time!", 2000).show();
        break;
    }
  }
}
