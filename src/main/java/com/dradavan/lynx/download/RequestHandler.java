/*
 * Requests a single share for a selection and maps its response onto RequestCallback events.
 * handleSelection submits a SingleShareRequest whose ResponseListener runs BaseHandler's triage.
 * Status 0 leads to notifyResponse with the gallery info, and handleMessage claims five further
 * status codes. Every event is posted to the main handler.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.request.RequestDispatcher;
import com.dradavan.lynx.request.SingleShareRequest;
import com.dradavan.lynx.net.model.GalleryInfo;
import com.dradavan.lynx.net.model.ResultStatus;
import com.dradavan.lynx.util.AppConfig;

public class RequestHandler extends BaseHandler implements SelectionListener {
    /**
     * {@inheritDoc}
     */
    @Override
    public void handleSelection(String selection, RequestCallback callback) {
        RequestDispatcher.submit(new SingleShareRequest(selection, new ResponseListener(this, callback)));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean handleMessage(ResultStatus status, BaseCallback callback) {
        // Codes map as 26 to onStart, 17 to onComplete, 19 to onFailure, 20 to onRetry and 18 to
        // onTimeout. Any other code, or a callback that is not a RequestCallback, falls back to
        // the base hook, which returns false, so BaseHandler posts onError.
        if (callback instanceof RequestCallback) {
            if (status.getCode() == 26) {
                notifyStart((RequestCallback) callback);
                return true;
            } else if (status.getCode() == 17) {
                notifyComplete((RequestCallback) callback);
                return true;
            } else if (status.getCode() == 19) {
                notifyFailure((RequestCallback) callback);
                return true;
            } else if (status.getCode() == 20) {
                notifyRetry((RequestCallback) callback);
                return true;
            } else if (status.getCode() == 18) {
                notifyTimeout((RequestCallback) callback);
                return true;
            }
        }
        return super.handleMessage(status, callback);
    }

    /**
     * Called by ResponseListener only after handleResponse returns true.
     */
    void notifyResponse(GalleryInfo info, RequestCallback callback) {
        AppConfig.getMainHandler().post(new ResultRunnable(this, callback, info));
    }

    private void notifyStart(RequestCallback callback) {
        AppConfig.getMainHandler().post(new StartRunnable(this, callback));
    }

    private void notifyComplete(RequestCallback callback) {
        AppConfig.getMainHandler().post(new CompleteRunnable(this, callback));
    }

    private void notifyFailure(RequestCallback callback) {
        AppConfig.getMainHandler().post(new FailureRunnable(this, callback));
    }

    private void notifyRetry(RequestCallback callback) {
        AppConfig.getMainHandler().post(new RetryRunnable(this, callback));
    }

    private void notifyTimeout(RequestCallback callback) {
        AppConfig.getMainHandler().post(new TimeoutRunnable(this, callback));
    }
}
