package com.dradavan.lynx.download;

import com.dradavan.lynx.request.RequestDispatcher;
import com.dradavan.lynx.request.TipsRequest;

/**
 * Runs from TaskQueue. It hands a TipsRequest, whose listener routes results to the owning
 * handler, to RequestDispatcher.execute.
 */
class ResourceRunnable implements Runnable {
    /**
     * The enclosing request handler.
     */
    final ResourceHandler owner;


    /**
     * The handler callback.
     */
    final ResourceCallback2 callback;

    ResourceRunnable(ResourceHandler owner, ResourceCallback2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        RequestDispatcher.execute(new TipsRequest(new ResourceListener(this)));
    }
}
