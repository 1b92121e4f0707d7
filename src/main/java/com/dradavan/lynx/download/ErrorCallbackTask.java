package com.dradavan.lynx.download;

/**
 * Runs the listener's onReject (the album name already exists) on whatever thread runs this task.
 */
class ErrorCallbackTask implements Runnable {
    final RemoteLoader owner;
    final NavigationCallback listener;

    ErrorCallbackTask(RemoteLoader owner, NavigationCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onReject();
    }
}
