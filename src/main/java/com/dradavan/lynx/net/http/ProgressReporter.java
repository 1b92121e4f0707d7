/*
 * Polls a ByteCounter once a second on its own thread and passes the value, capped at total, to
 * the request's onProgress. It stops once the executor marks the upload finished or the request is
 * cancelled.
 */
package com.dradavan.lynx.net.http;

/**
 * 进度器
 */
class ProgressReporter implements Runnable {


    final HttpExecutor executor;
   final ByteCounter counter;
    final long total;

  long transferred;

    ProgressReporter(HttpExecutor executor, ByteCounter counter, long total) {
        this.executor = executor;
        this.counter = counter;
        this.total = total;
    }

    //是否继续进行
    private boolean shouldContinue() {
        return !this.executor.finished && !this.executor.request.isCancelled();
    }

    public void run() {
        while (shouldContinue()) {
            this.transferred = this.counter.getCount();
            // Capped, e.g. a count of 5000 against a total of 4096 reports 4096; when total is 0,
            // every report is 0.
            this.transferred = (this.transferred > this.total ? this.total
                    : this.transferred);
            this.executor.request.onProgress(this.transferred, this.total);
            try {
            	//1000毫秒进行一次
                Thread.sleep(1000L);
            } catch (InterruptedException localInterruptedException) {
            }
        }
    }

}
