/*
 * Pairs a task with the values a handler message delivers for it.
 */
package com.ixtetec.common.task;

final class AsyncTaskResult
{
    final AsyncTask task;

    final Object[] data;

    AsyncTaskResult(AsyncTask task, Object... data)
    {
        this.task = task;
        this.data = data;
    }
}
