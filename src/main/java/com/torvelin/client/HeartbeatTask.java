/*
 * Timer job that sends keep-alives. In LAN mode it sends a gateway status request on the data link
 * every second tick once that link is ready. Otherwise it sends a heartbeat request on the
 * heartbeat link every tick.
 */
package com.torvelin.client;

import java.util.TimerTask;

import com.torvelin.util.AppConstants;

class HeartbeatTask extends TimerTask {
  final ClientCore client;

  HeartbeatTask(ClientCore core) {
    this.client = core;
  }

  public void run() {
    // An exception leaving run would end the Timer's thread and every later tick, so it is caught
    // and printed.
    try {
      if (this.client.mode == 1) {
        if (this.client.dataConnection != null)
          if (this.client.dataConnection.isReady()) {
            this.client.heartbeatCount += 1;
            if (this.client.heartbeatCount > 1) {
              this.client.heartbeatCount = 0;
              byte[] bytes = this.client.protocol.buildGatewayStatusRequest();
              if (AppConstants.connectEnabled)
                this.client.dataConnection.enqueue(bytes);
              System.out.println("----\u5fc3\u8df3");
            }
          }
      } else if (this.client.heartbeatConnection != null) {
        this.client.heartbeatConnection.enqueue(this.client.packetBuilder.buildHeartbeatRequest());
        return;
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
