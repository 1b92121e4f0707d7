/*
 * Runs an AsyncTask's doInBackground at background priority with its stored params and posts the
 * result.
 */
package com.ixtetec.common.task;

import android.os.Process;

final class TaskCallable extends WorkerCallable
{
    final AsyncTask mTask;

    TaskCallable(AsyncTask task)
    {
        this.mTask = task;
    }

    @Override
    public final Object call()
    {
        // Set first, so postResultIfNotInvoked skips posting once the work has begun.
        this.mTask.mTaskInvoked.set(true);

        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        return this.mTask.postResult(this.mTask.doInBackground(this.mParams));
    }
}
