/*
 * Creates the pool's threads, each with a number in its name.
 */
package com.ixtetec.common.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the pool threads "AsyncTask #1", "AsyncTask #2", ... in creation order.
 */
final class TaskThreadFactory implements ThreadFactory
{
    /**
     * The atomic counter gives every thread a different number even when newThread is called from
     * several threads at once; starting at 1 makes the first thread "#1".
     */
    private final AtomicInteger mCount = new AtomicInteger(1);

    TaskThreadFactory()
    {
    }

    @Override
    public final Thread newThread(Runnable runnable)
    {
        return new Thread(runnable, "AsyncTask #" + mCount.getAndIncrement());
    }
}
