/*
 * Runs one queued task, then calls finish so TaskQueue frees its slot and starts the next task.
 */
package com.dradavan.lynx.download;

class TaskRunner implements Runnable {
    final TaskQueue queue;
    final Runnable task;

    TaskRunner(TaskQueue queue, Runnable task) {
        this.queue = queue;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
        queue.finish(task);
    }
}
