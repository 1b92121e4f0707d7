/*
 * Static entry point: enqueue and cancel route each request by priority to one of two shared
 * queues, three concurrent for LOW and five otherwise. execute runs a request synchronously on the
 * calling thread and skips the queues.
 */
package com.dradavan.lynx.net.http;

/**
* 派发器
*/
public class Dispatcher {
    private static final TaskQueue lowQueue = new TaskQueue(3);
    private static final TaskQueue defaultQueue = new TaskQueue(5);

    public static void enqueue(Request request) {
        selectQueue(request).enqueue(request);
    }

    public static void cancel(Request request) {
        // The queue is chosen again from the current priority, so it must match the queue used
        // when the request was enqueued.
        selectQueue(request).cancel(request);
    }


    /**
     * 执行连接器
     */
    public static void execute(Request request) {
        new HttpExecutor(request).run();
    }

    private static TaskQueue selectQueue(Request request) {
        return request.getPriority() == Priority.LOW ? lowQueue : defaultQueue;
    }
}
