/*
 * Worker loop that sends a pan or tilt command about every 600 ms while the monitor's opened flag
 * stays true. The touch listener sets monitor.pressedButton, and the direction comes from that
 * button's id.
 */
package com.velraria.ui;

import com.torvelin.client.CameraService;

import smarthome.linxee.com.R;

class MonitorPtzCommandRunnable implements Runnable {
    final ActivityMonitor monitor;

    MonitorPtzCommandRunnable(ActivityMonitor monitor)
    {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        // opened is checked once per pass. An interrupt during the sleep is only logged, so the
        // current pass still sends one command before the loop exits.
        while(monitor.opened)
        {
            try {
                Thread.sleep(600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Both button sets map to the same four directions. pressedButton must be set before the
            // loop starts.
            switch (monitor.pressedButton.getId() )
            {
                case R.id.id_btn_up:
                case R.id.id_btn_up_1:

                    CameraService.tiltUp();

                    break;
                case R.id.id_btn_down:
                case R.id.id_btn_down_1:
                    CameraService.tiltDown();

                    break;
                case R.id.id_btn_left:
                case R.id.id_btn_left_1:
                    CameraService.panLeft();

                    break;
                case R.id.id_btn_right:
                case R.id.id_btn_right_1:
                    CameraService.panRight();
                    break;
                default:
            }
        }
    }
}
