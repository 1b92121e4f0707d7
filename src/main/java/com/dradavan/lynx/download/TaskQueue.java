/*
 * Singleton queue that runs tasks one at a time, each on a new thread through TaskRunner.
 * TaskRunner calls finish when the task returns, which frees the slot and starts the next pending
 * task.
 */
package com.dradavan.lynx.download;

import java.util.Iterator;
import java.util.Vector;

class TaskQueue {
    private final Vector pending = new Vector();
    private final Vector running = new Vector();
    private static TaskQueue instance = new TaskQueue();

    private TaskQueue() {
    }

    public static TaskQueue getInstance() {
        return instance;
    }

    synchronized void enqueue(Runnable run) {
        pending.add(run);
        startNext();
    }

    final synchronized void finish(Runnable task) {
        running.remove(task);
        startNext();
    }

    /**
     * Only enqueue and finish call this, and both are synchronized, so it always runs under the
     * queue's lock.
     */
    private void startNext() {
        if (running.size() >= 1) {
            return;
        }

        // An empty queue hands control to DownloadManager2.retry so transfers resume. This needs
        // DownloadManager2.init to have run, since getInstance returns null before that.
        if (pending.isEmpty()) {
            DownloadManager2.getInstance().retry();
            return;
        }

        // At most one task moves per call, because the running list reaches one entry and the loop
        // breaks.
        for (Iterator iterator = pending.iterator(); iterator.hasNext(); ) {
            Runnable run = (Runnable) iterator.next();
            iterator.remove();
            running.add(run);
            execute(run);
            if (running.size() >= 1) {
                break;
            }
        }
    }

    private void execute(Runnable task) {
        new Thread(new TaskRunner(this, task)).start();
    }
}
