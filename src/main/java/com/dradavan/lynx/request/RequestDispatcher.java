/*
 * Static pass-through to Dispatcher: submit queues a request, remove cancels it and execute hands
 * it to Dispatcher.execute.
 */
package com.dradavan.lynx.request;

import com.dradavan.lynx.net.http.Dispatcher;
import com.dradavan.lynx.net.http.Request;

public class RequestDispatcher {

    public static void submit(Request request) {
        Dispatcher.enqueue(request);
    }

    public static void remove(Request request) {
        Dispatcher.cancel(request);
    }

    public static void execute(Request request) {
        Dispatcher.execute(request);
    }
}
