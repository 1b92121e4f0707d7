/*
 * A CancelSignal that the storage transfers poll, and report to through four main-thread
 * callbacks.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.util.CancelSignal;

public interface TransferListener extends CancelSignal {
    void onProgress(int progress);

    void onProgressRange(int progress, int range);

    void onFinish();

    void onComplete();
}
