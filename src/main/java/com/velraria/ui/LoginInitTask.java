/*
 * Runnable that calls checkServerStarted and then initGateway(true) on the login activity, in that
 * order.
 */
package com.velraria.ui;

class LoginInitTask implements Runnable {
    final ActivityLogin activity;

    LoginInitTask(ActivityLogin activitylogin) {
        activity = activitylogin;
    }

    public void run() {
        activity.checkServerStarted();
        activity.initGateway(true);
    }
}
