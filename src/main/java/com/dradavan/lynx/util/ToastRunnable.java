/*
 * Shows a short toast with the stored message, using the stored activity as context, each time it
 * runs; it must run on a thread with a Looper.
 */
package com.dradavan.lynx.util;

import android.app.Activity;
import android.widget.Toast;

final class ToastRunnable implements Runnable {

    final Activity activity;
    final String message;

    ToastRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
