/*
 * Posted by ResourceHandler.deliverResult after a successful TipsRequest; run hands the stored
 * response data to the callback's onResult through the main handler.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.net.model.ResponseData;

class ResourceResultRunnable implements Runnable {
    /**
     * The enclosing handler.
     */
    final ResourceHandler owner;

    final ResourceCallback2 callback;

    final ResponseData result;

    ResourceResultRunnable(ResourceHandler owner, ResourceCallback2 callback, ResponseData result) {
        this.owner = owner;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onResult(result);
    }
}
