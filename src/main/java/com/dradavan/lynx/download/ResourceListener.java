/*
 * Receives the TipsRequest result for a ResourceRunnable and reaches its handler and callback
 * through that runnable. Only when BaseHandler's handleResponse returns true is the model's data
 * passed on for delivery; handleResponse has already posted every other outcome.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.model.TaskModel;

class ResourceListener extends Listener {
    /**
     * The enclosing runnable.
     */
    final ResourceRunnable owner;

    ResourceListener(ResourceRunnable owner) {
        this.owner = owner;
    }

    public void handleResult(Notifier notifier, TaskModel model, Result result) {
        if (owner.owner.handleResponse(model, result, owner.callback)) {
            owner.owner.deliverResult(model.getData(), owner.callback);
        }
    }

    @Override
    public void onResult(Notifier notifier, Object model, Result result) {
        handleResult(notifier, (TaskModel) model, result);
    }
}
