/*
 * Delivers AsyncTask messages on the main looper. A result message passes the first data element
 * to the task's finish, a progress message passes the whole array to onProgressUpdate, and any
 * other code is ignored.
 */
package com.ixtetec.common.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class InternalHandler extends Handler
{
    public InternalHandler()
    {
        super(Looper.getMainLooper());
    }

    @Override
    public final void handleMessage(Message message)
    {
        AsyncTaskResult result = (AsyncTaskResult) message.obj;
        switch (message.what)
        {
            case AsyncTask.MESSAGE_POST_RESULT:
            {
                // There is only one result
                result.task.finish(result.data[0]);

                break;
            }
            case AsyncTask.MESSAGE_POST_PROGRESS:
            {
                result.task.onProgressUpdate(result.data);

                break;
            }
            default:
            {
                break;
            }
        }

        return;
    }
}
