/*
 * Wraps a WorkerCallable in a FutureTask tied to its AsyncTask. FutureTask calls done() once the
 * future has run, failed or been cancelled, and done() passes the outcome to the task's
 * postResultIfNotInvoked.
 */
package com.ixtetec.common.task;

import android.util.Log;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * The future an AsyncTask runs on its executor. When it completes, the result is posted unless
 * the worker already posted it; a cancelled task posts null.
 */
final class TaskFuture extends FutureTask
{
    final AsyncTask mTask;

    TaskFuture(AsyncTask task, WorkerCallable worker)
    {
        super(worker);
        this.mTask = task;
    }

    @Override
    protected final void done()
    {
        try
        {
            // get() does not block because done() runs only after completion; a failure inside
            // doInBackground arrives as an ExecutionException and is rethrown with its cause.
            this.mTask.postResultIfNotInvoked(get());
        }
        catch (InterruptedException e)
        {
            Log.w("AsyncTask", e);
        }
        catch (ExecutionException e)
        {
            throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
        }
        catch (CancellationException e)
        {
            this.mTask.postResultIfNotInvoked(null);
        }
    }
}
