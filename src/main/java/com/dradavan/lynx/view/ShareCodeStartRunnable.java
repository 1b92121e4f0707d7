/*
 * Starts the share-code countdown with the given remaining milliseconds, using the timer that the
 * activity's startCountDown builds.
 */
package com.dradavan.lynx.view;

class ShareCodeStartRunnable implements Runnable {
    final GenerateShareCodeActivity activity;
    final long millis;

    ShareCodeStartRunnable(GenerateShareCodeActivity activity, long millis) {
        this.activity = activity;
        this.millis = millis;
    }

    @Override
    public void run() {
        activity.startCountDown(millis).start();
    }
}
