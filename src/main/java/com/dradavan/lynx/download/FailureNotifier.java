package com.dradavan.lynx.download;

/**
 * Wraps callback.onAccept (the album directory was just created) so it can be posted to another
 * thread's queue.
 */
class FailureNotifier implements Runnable {
    final BackgroundLoader loader;
    final NavigationCallback callback;

    FailureNotifier(BackgroundLoader loader, NavigationCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onAccept();
    }
}
