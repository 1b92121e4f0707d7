/*
 * Runnable that, when run, calls onAccept on the NavigationCallback it was built with.
 */
package com.dradavan.lynx.download;

class CallbackTask implements Runnable {
    final RemoteLoader owner;
    final NavigationCallback target;

    CallbackTask(RemoteLoader owner, NavigationCallback target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        target.onAccept();
    }
}
