package com.dradavan.lynx.download;

/**
 * Wraps callback.onReject (the album name already exists) so it can be posted to another
 * thread's queue.
 */
class SuccessNotifier implements Runnable {
    final BackgroundLoader loader;
    final NavigationCallback callback;

    SuccessNotifier(BackgroundLoader loader, NavigationCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onReject();
    }
}
