/*
 * Worker thread body: runs the request's executor, then returns the slot to its queue through
 * onFinished, even when execution throws.
 */
package com.dradavan.lynx.net.http;

/**
 * 任务运行器
 */
class TaskRunner implements Runnable {
    final TaskQueue queue;
    final Request request;

    TaskRunner(TaskQueue queue, Request request) {
        this.queue = queue;
        this.request = request;
    }

    public void run() {
        try {
            new HttpExecutor(request).run();
        } catch (Throwable e) {
        } finally {
            queue.onFinished(request);
        }
    }
}
