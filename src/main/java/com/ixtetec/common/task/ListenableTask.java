/*
 * Adds a running flag to timer tasks, plus static helpers that pass events to lists of
 * TaskListener. Subclasses test and set the flag in run to avoid overlapping work. cancel clears
 * the flag before cancelling the timer task.
 */
package com.ixtetec.common.task;

import com.ixtetec.xp.common.util.LogUtil;

import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

public abstract class ListenableTask extends TimerTask
{
    private boolean mRunning;

    /**
     * Each listener gets onTaskFinish once, and then the list is emptied, so a later call with the
     * same list only logs a warning. A null or empty list only logs.
     */
    public static synchronized void notifyTaskFinish(List list)
    {
        if(null != list && list.size() != 0)
        {
            for(Iterator iterator = list.iterator(); iterator.hasNext();)
            {
                ((TaskListener) iterator.next()).onTaskFinish();
            }

            list.clear();
        }
        else
        {
            LogUtil.warn("Listeners is empty");
        }
    }

	/**
	 * Unlike notifyTaskFinish, this keeps the list, so the same listeners can be notified again.
	 * Both helpers lock on the class, so they never run at the same time.
	 */
	public static synchronized void notifyInitialized(boolean success, List list)
    {
        if(null != list && list.size() != 0)
        {
            for(Iterator iterator = list.iterator(); iterator.hasNext();)
            {
                TaskListener listener = (TaskListener) iterator.next();
                if(success)
                {
                    listener.onInitializeTaskSuccess();
                }
                else
                {
                    listener.onInitializeTaskFail();
                }
            }
        }
        else
        {
            LogUtil.warn("Listeners is empty");
        }
    }

    public final void setRunning(boolean running)
    {
        mRunning = running;
    }

    public final boolean isRunning()
    {
        return mRunning;
    }

    @Override
    public boolean cancel()
    {
        mRunning = false;

        return super.cancel();
    }

    @Override
    public void run()
    {
    }
}
