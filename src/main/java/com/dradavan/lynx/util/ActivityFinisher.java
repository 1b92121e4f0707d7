/*
 * A Runnable that calls finish on the activity it was built with, each time it runs.
 */
package com.dradavan.lynx.util;

import android.app.Activity;

final class ActivityFinisher implements Runnable {

    final Activity activity;

    ActivityFinisher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
