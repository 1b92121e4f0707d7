/*
 * Triages a finished network call for the request handlers. handleResponse returns true, letting
 * the caller deliver its own payload, only for a successful transport result whose status code is
 * 0. Every other outcome is posted to the main handler as a runnable wrapping the callback.
 * Subclasses claim extra status codes by overriding handleMessage.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.http.ResultCode;
import com.dradavan.lynx.net.model.BaseResponse;
import com.dradavan.lynx.net.model.ResultStatus;
import com.dradavan.lynx.util.AppConfig;

public class BaseHandler {
    /**
     * Example: SUCCESS with status 999 posts onCancel; status 5 goes to handleMessage and, if it
     * declines, posts onError(message, detail); any non-SUCCESS transport code posts onDone. All
     * three return false.
     */
    protected boolean handleResponse(BaseResponse response, Result result, BaseCallback callback) {
        if (result.getCode() == ResultCode.SUCCESS) {
            ResultStatus status = response.getStatus();
            switch (status.getCode()) {
                case 999: {
                    notifyCancel(callback);
                    break;
                }
                case 0: {
                    return true;
                }
                default: {
                    if (!handleMessage(status, callback)) {
                        notifyError(status.getMessage(), status.getDetail(), callback);
                    }
                    break;
                }
            }
        } else {
            notifyDone(callback);
        }
        return false;
    }

    /**
     * Handle extended code of result status.
     *
     * @param status   the result status.
     * @param callback the original notification callback.
     * @return true if handled, false otherwise.
     */
    protected boolean handleMessage(ResultStatus status, BaseCallback callback) {
        return false;
    }

    private void notifyDone(BaseCallback callback) {
        AppConfig.getMainHandler().post(new DoneRunnable(this, callback));
    }

    private void notifyCancel(BaseCallback callback) {
        AppConfig.getMainHandler().post(new CancelRunnable(this, callback));
    }

    private void notifyError(String title, String message, BaseCallback callback) {
        AppConfig.getMainHandler().post(new ErrorRunnable(this, callback, title, message));
    }
}
