/*
 * Runnable wrapping one call to TaskListener.onComplete on whichever thread runs it; the
 * SizeLoader reference is only stored.
 */
package com.dradavan.lynx.download;

class CompleteTask implements Runnable {
    final SizeLoader owner;
    final TaskListener listener;

    CompleteTask(SizeLoader owner, TaskListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onComplete();
    }
}
