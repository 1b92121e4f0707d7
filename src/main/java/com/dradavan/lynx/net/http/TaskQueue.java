/*
 * Bounded concurrency pool: requests wait in pending and move, in arrival order, into running
 * while fewer than maxConcurrent are running. Each running request gets its own thread through
 * TaskRunner. Every entry point is synchronized on the queue, and TaskRunner calls onFinished to
 * free the slot and pull in the next request.
 */
package com.dradavan.lynx.net.http;

import java.util.Iterator;
import java.util.Vector;

/**
 * 任务的队列
 */
class TaskQueue {
    private final Vector<Request> pending = new Vector<Request>();
    private final Vector<Request> running = new Vector<Request>();
    private final int maxConcurrent;

    TaskQueue(int maxConcurrent) {
        this.maxConcurrent = maxConcurrent;
    }

    private void startNext() {
        //运行的队列小于最大数同时, 等待的队列不为空
        if ((this.running.size() < this.maxConcurrent) && (!this.pending.isEmpty())) {
            Iterator<Request> it = this.pending.iterator();
            while (it.hasNext()) {
                Request request = it.next();
                //进行移除
                it.remove();
                this.running.add(request);
                //对请求进行开启
                startWorker(request);
                if (this.running.size() >= this.maxConcurrent) {
                    break;
                }
            }
        }
    }

    private void startWorker(Request request) {
        new Thread(new TaskRunner(this, request)).start();
    }

    final synchronized void onFinished(Request request) {
        this.running.remove(request);
        startNext();
    }


    synchronized void enqueue(Request request) {
        this.pending.add(request);
        startNext();
    }

    synchronized void cancel(Request request) {
        this.pending.remove(request);
        // No replacement is started here; the freed slot is filled on the next enqueue or
        // onFinished, possibly while the cancelled request's thread is still running.
        this.running.remove(request);
        request.cancel();
    }
}
