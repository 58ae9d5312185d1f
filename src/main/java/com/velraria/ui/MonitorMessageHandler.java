/*
 * Handler on the monitor screen. For every message it first dismisses the progress indicator, then
 * shows an error toast for codes 102, 103 and 105.
 */
package com.velraria.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MonitorMessageHandler extends Handler {
final ActivityMonitor monitor;

MonitorMessageHandler(ActivityMonitor monitor)
{
    this.monitor = monitor;
}

@Override
public void handleMessage(Message mes) {
	monitor.dismissProgress();
    switch (mes.what) {
    
    case 102:
		Toast.makeText(monitor, "Abnormity occurred, please review network and setting!", Toast.LENGTH_SHORT).show();
		break;
    case 103:
		Toast.makeText(monitor, "It is abnormal during running monitoring!", Toast.LENGTH_SHORT).show();
		break;
    case 105:
		Toast.makeText(monitor, "Cloud server has no response!", Toast.LENGTH_SHORT).show();
		break;
    // Any other code, such as 0 from the wait timer, only dismisses the progress indicator.
    default:
    }
    super.handleMessage(mes);
}
}
