/*
 * Loops while activity.running is true and posts an empty message 0 to saveHandler every 300 ms,
 * about three a second; the sending itself is left to saveHandler.
 */
package com.velraria.ui;

/**
 * While the wheel is touched, sends the current colour to the devices a few times a second.
 */
class ColorSebanWorker implements Runnable {
	final ActivityColorSeban activity;

	ColorSebanWorker(ActivityColorSeban activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			while (activity.running) {
				activity.saveHandler.sendEmptyMessage(0);
				Thread.sleep(300);
			}
		} catch (InterruptedException e) {
			// stop() or a new start() ends this worker
		}
	}
}
