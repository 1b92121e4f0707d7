/*
 * Runs favorite requests and sends their outcomes to a FavoriteCallback through the main handler.
 * handleLoad queues a FavoriteRequestTask, whose reply goes to FavoriteRequestHandler.
 * handleMessage catches statuses 24 and 25 before the base class sees them.
 */
package com.dradavan.lynx.download;

import android.os.Handler;
import com.dradavan.lynx.net.model.ResultStatus;
import com.dradavan.lynx.util.AppConfig;

public class FavoriteManager extends BaseHandler implements LoadListener {

    /**
     * Posts DoneTask, whose run calls onFailed.
     */
    private void notifyDone(FavoriteCallback callback) {
        Handler uiHandler = AppConfig.getMainHandler();
        DoneTask doneTask = new DoneTask(this, callback);
        uiHandler.post(doneTask);
    }

    /**
     * Posts RetryTask, whose run calls onRetry.
     */
    private void notifyFailed(FavoriteCallback callback) {
        Handler uiHandler = AppConfig.getMainHandler();
        RetryTask retryTask = new RetryTask(this, callback);
        uiHandler.post(retryTask);
    }

    /**
     * Posts FailTask, whose run calls onDone2; package-visible so FavoriteRequestHandler can call
     * it.
     */
    final void notifyRetry(FavoriteCallback callback) {
        Handler uiHandler = AppConfig.getMainHandler();
        FailTask failTask = new FailTask(this, callback);
        uiHandler.post(failTask);
    }

    @Override
    public void handleLoad(String code, FavoriteCallback callback) {
        TaskQueue taskQueue = TaskQueue.getInstance();
        FavoriteRequestTask task = new FavoriteRequestTask(this, code, callback);
        taskQueue.enqueue(task);
    }

    @Override
    protected boolean handleMessage(ResultStatus status, BaseCallback callback) {
        // Statuses 25 and 24 are handled here only when the callback is a FavoriteCallback. Any
        // other callback type, or any other code, falls through to the base handler's result.
        boolean flag = true;
        if (callback instanceof FavoriteCallback) {
            if (status.getCode() == 25) {
                notifyFailed((FavoriteCallback) callback);
                return flag;
            } else if (status.getCode() == 24) {
                notifyDone((FavoriteCallback) callback);
                return flag;
            }
        }
        flag = super.handleMessage(status, callback);
        return flag;
    }
}
