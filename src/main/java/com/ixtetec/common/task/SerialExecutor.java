package com.ixtetec.common.task;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * An {@link java.util.concurrent.Executor} that executes tasks one at a time in serial
 * order.  This serialization is global to a particular process.
 */
final class SerialExecutor implements Executor
{
    final ArrayDeque mTasks = new ArrayDeque();

    Runnable mActive;

    SerialExecutor()
    {
    }

    @Override
    public synchronized void execute(Runnable runnable)
    {
        // Wrapped so the next queued task is scheduled when this one ends.
        mTasks.offer(new SerialRunnable(this, runnable));
        // Starts immediately only when nothing is active. Otherwise the task waits until the
        // current one finishes.
        if(this.mActive == null)
        {
            scheduleNext();
        }
    }

    protected synchronized void scheduleNext()
    {
        // poll returns null on an empty queue, which clears mActive so the next execute starts at
        // once.
        this.mActive = ((Runnable) this.mTasks.poll());
        if(this.mActive != null)
        {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(this.mActive);
        }
    }
}
