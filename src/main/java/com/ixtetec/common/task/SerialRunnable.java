/*
 * Wraps a task for SerialExecutor, so the next queued task is scheduled once this one ends.
 */
package com.ixtetec.common.task;

final class SerialRunnable implements Runnable
{
    final SerialExecutor mExecutor;

    final Runnable mRunnable;

    SerialRunnable(SerialExecutor executor, Runnable runnable)
    {
        this.mExecutor = executor;
        this.mRunnable = runnable;
    }

    @Override
    public final void run()
    {
        try
        {
            this.mRunnable.run();


        }
        finally
        {
            // This runs in finally, so a task that throws still releases the queue.
            this.mExecutor.scheduleNext();
        }
    }
}
