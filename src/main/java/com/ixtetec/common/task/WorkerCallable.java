/*
 * Holds the params that AsyncTask.execute sets before the callable runs.
 */
package com.ixtetec.common.task;

import java.util.concurrent.Callable;

abstract class WorkerCallable implements Callable
{
    Object[] mParams;

    WorkerCallable()
    {
    }
}
