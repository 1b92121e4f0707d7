package com.dradavan.lynx.download;

import com.dradavan.lynx.net.model.GalleryInfo;

/**
 * Every method here is called from a runnable posted to the main handler, so implementations run
 * on that thread.
 */
public interface RequestCallback extends BaseCallback {
    /**
     * When request starts.
     */
    void onStart();

    /**
     * When request gets the result.
     *
     * @param info the share gallery info
     */
    void onResponse(GalleryInfo info);

    /**
     * When request completes successfully.
     */
    void onComplete();

    /**
     * When request needs a retry.
     */
    void onRetry();

    /**
     * When request ends with a failure.
     */
    void onFailure();

    /**
     * When request timeouts.
     */
    void onTimeout();
}
