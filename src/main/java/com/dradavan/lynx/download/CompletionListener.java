/*
 * A BaseCallback with one completion hook, which MainThreadCompleteTask calls on the main handler.
 */
package com.dradavan.lynx.download;

public interface CompletionListener extends BaseCallback {
    void onComplete();
}
