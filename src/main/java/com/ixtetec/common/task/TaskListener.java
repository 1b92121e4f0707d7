/*
 * Callbacks that ListenableTask's static helpers fire on each listed listener.
 */
package com.ixtetec.common.task;

public interface TaskListener
{
    void onInitializeTaskSuccess();

    void onInitializeTaskFail();

    void onTaskFinish();
}
