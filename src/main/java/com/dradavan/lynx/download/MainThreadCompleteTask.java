/*
 * Runnable that TaskDispatcher.postCompletion puts on the main handler, so
 * CompletionListener.onComplete runs there after the remote check is accepted.
 */
package com.dradavan.lynx.download;

class MainThreadCompleteTask implements Runnable {
    final TaskDispatcher owner;
    final CompletionListener listener;

    MainThreadCompleteTask(TaskDispatcher owner, CompletionListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onComplete();
    }
}
