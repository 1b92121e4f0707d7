/*
 * onUpdate queues a ResourceRunnable on TaskQueue rather than starting a thread; the TipsRequest
 * result reaches deliverResult through ResourceListener, and deliverResult posts onResult to the
 * main handler.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.net.model.ResponseData;
import com.dradavan.lynx.util.AppConfig;

public class ResourceHandler extends BaseHandler implements UpdateListener {

    /**
     * {@inheritDoc}
     */
    @Override
    public void onUpdate(ResourceCallback2 callback) {
        TaskQueue.getInstance().enqueue(new ResourceRunnable(this, callback));
    }

    void deliverResult(ResponseData data, ResourceCallback2 callback) {
        AppConfig.getMainHandler().post(new ResourceResultRunnable(this, callback, data));
    }
}
