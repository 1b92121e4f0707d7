/*
 * A BaseCallback with one completion hook; the sorting transfers call it on the main handler.
 */
package com.dradavan.lynx.download;

public interface SortCompletionListener extends BaseCallback {
    void onComplete();
}
