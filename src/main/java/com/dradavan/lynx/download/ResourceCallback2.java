package com.dradavan.lynx.download;

import com.dradavan.lynx.net.model.ResponseData;

/**
 * Besides onResult, the base callbacks report the done, cancel and error outcomes.
 */
public interface ResourceCallback2 extends BaseCallback {
    /**
     * When a Tips task completed.
     *
     * @param result the simple struct of result.
     */
    void onResult(ResponseData result);
}
