package com.ixtetec.common.task;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 异步任务类
 * <br/>
 * <br/> This class allows to perform background operations and publish results on the UI thread
 * without having to manipulate threads and/or handlers.
 */
public abstract class AsyncTask
{
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Core threads exceed the CPU count by one; with 4 CPUs the pool keeps 5 core threads and
     * grows to at most 9.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    static final int MESSAGE_POST_RESULT = 0x1;
    static final int MESSAGE_POST_PROGRESS = 0x2;

    private static final ThreadFactory sThreadFactory = new TaskThreadFactory();

    /**
     * Holds at most 10 waiting tasks. Past that, extra threads are started up to the maximum. Once
     * both are full, DiscardOldestPolicy silently drops the oldest queued task.
     */
    private static final BlockingQueue sPoolWorkQueue = new LinkedBlockingQueue(10);

    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 1, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());

    /**
     * On SDK 11 and later, tasks are queued one at a time onto THREAD_POOL_EXECUTOR. Earlier SDKs
     * use a single dedicated thread.
     */
    public static final Executor SERIAL_EXECUTOR = Build.VERSION.SDK_INT >= 11 ? new SerialExecutor() : Executors.newSingleThreadExecutor(sThreadFactory);

    public static final Executor FIXED_THREAD_POOL = Executors.newFixedThreadPool(2, sThreadFactory);

    private static volatile Executor sDefaultExecutor;

    private static InternalHandler sHandler;

    volatile Status mStatus;

    final AtomicBoolean mCancelled;

    final AtomicBoolean mTaskInvoked;

    private final WorkerCallable mWorker;

    private final FutureTask mFuture;

    static
    {
        sDefaultExecutor = SERIAL_EXECUTOR;
    }

    /**
     * Indicates the current status of the task. Each status will be set only once
     * during the lifetime of a task.
     */
    public enum Status
    {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,

        /**
         * Indicates that the task is running.
         */
        RUNNING,

        /**
         * Indicates that the task has finished.
         */
        FINISHED;
    }

    private static Handler getHandler()
    {
        // Created lazily under the class lock, so every task shares one handler.
        synchronized (AsyncTask.class)
        {
            if(sHandler == null)
            {
                sHandler = new InternalHandler();
            }

            return sHandler;
        }
    }

    protected abstract Object doInBackground(Object... params);

    /**
     * <p>Creates a new asynchronous task.</p>
     */
    public AsyncTask()
    {
        mStatus = Status.PENDING;
        mCancelled = new AtomicBoolean();
        mTaskInvoked = new AtomicBoolean();

        this.mWorker = new TaskCallable(this);
        this.mFuture = new TaskFuture(this, this.mWorker);
    }

    /**
     * Executes the task with the specified parameters on the default executor.
     * The task returns itself (this) so that the caller can keep a reference to it.
     *
     * @param params The parameters of the task.
     * @return This instance of AsyncTask.
     */
    public final AsyncTask execute(Object... params)
    {
        Executor executor = sDefaultExecutor;

        // Only a PENDING task may start, so each instance executes once.
        switch(mStatus)
        {
            case RUNNING:
            {
                throw new IllegalStateException("Cannot execute task:" + " the task is already running.");
            }
            case FINISHED:
            {
                throw new IllegalStateException("Cannot execute task:" + " the task has already been executed "
                                + "(a task can be executed only once)");
            }
            default:
            {
                break;
            }
        }

        mStatus = Status.RUNNING;

        // Params are set before the future is handed to the executor, so call() sees them.
        mWorker.mParams = params;
        executor.execute(mFuture);

        return this;
    }

    /**
     * <p>Runs on the UI thread after {@link #doInBackground}.</p>
     *
     * @param result The result of the operation computed by {@link #doInBackground}.
     *
     * @see #doInBackground
     */
    protected void onPostExecute(Object result)
    {
    }

    /**
     * Runs on the UI thread when a progress message is handled.
     *
     * @param values The values indicating progress.
     * @see #doInBackground
     */
    protected void onProgressUpdate(Object... values)
    {
    }

    /**
     * Called from {@link #doInBackground} to post progress to {@link #onProgressUpdate} on the UI
     * thread, through the same handler as the result.
     */
    protected final void publishProgress(Object... values)
    {
        getHandler().obtainMessage(MESSAGE_POST_PROGRESS, new AsyncTaskResult(this, values)).sendToTarget();
    }

    Object postResult(Object result)
    {
        // What 1 equals MESSAGE_POST_RESULT. The result travels as the only data element.
        Message message = getHandler().obtainMessage(1, new AsyncTaskResult(this, result));
        message.sendToTarget();

        return result;
    }

    void postResultIfNotInvoked(Object result)
    {
        // Posts only when call() never started, so a result is not delivered twice.
        if(!mTaskInvoked.get())
        {
            postResult(result);
        }
    }

    void finish(Object result)
    {
        // A cancelled task skips onPostExecute but still ends FINISHED.
        if(!mCancelled.get())
        {
            onPostExecute(result);
        }

        mStatus = Status.FINISHED;
    }
}
