/*
 * Touch listener for the eight direction buttons. It records the touched button on the monitor,
 * starts a fresh command worker on press and stops it on release or cancel. The worker reads
 * pressedButton and opened, so both are set before it starts.
 */
package com.velraria.ui;

import android.view.MotionEvent;
import android.view.View;

import smarthome.linxee.com.R;

class MonitorPtzTouchListener implements View.OnTouchListener {
final ActivityMonitor monitor;

MonitorPtzTouchListener(ActivityMonitor monitor)
{
    this.monitor = monitor;
}

@Override
public boolean onTouch(View v, MotionEvent event) {
	switch (v.getId()) {
		case R.id.id_btn_up:
			monitor.pressedButton=monitor.upButton;
			break;
		case R.id.id_btn_up_1:
			monitor.pressedButton=monitor.upButtonSecond;
			break;
		case R.id.id_btn_left:
			monitor.pressedButton=monitor.leftButton;
			break;
		case R.id.id_btn_down:
			monitor.pressedButton=monitor.downButton;
			break;
		case R.id.id_btn_right:
			monitor.pressedButton=monitor.rightButton;
			break;
		case R.id.id_btn_left_1:
			monitor.pressedButton=monitor.leftButtonSecond;
			break;
		case R.id.id_btn_down_1:
			monitor.pressedButton=monitor.downButtonSecond;
			break;
		case R.id.id_btn_right_1:
			monitor.pressedButton=monitor.rightButtonSecond;
			break;
		default:
	}
	switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			monitor.opened=true;
			// monitor.worker must already hold a thread before the first press, because it is
			// interrupted without a null check before the new worker replaces it.
			monitor.worker.interrupt();
			monitor.worker=new Thread(new MonitorPtzCommandRunnable(monitor));
			monitor.worker.start();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			switch(v.getId())
			{
			case R.id.id_btn_up:
			case R.id.id_btn_down:
			case R.id.id_btn_left_1:
			case R.id.id_btn_up_1:
			case R.id.id_btn_left:
			case R.id.id_btn_right:
			case R.id.id_btn_down_1:
			case R.id.id_btn_right_1:
			// On release or cancel every id, listed or not, clears opened and ends the loop.
			default:
				monitor.opened=false;
				monitor.worker.interrupt();
				break;
			}
			break;
		}
	// Returning true consumes every event, so this view keeps getting the rest of the gesture,
	// including its ACTION_UP.
	return true;
}
}
