/*
 * Reports a long progress value, then completion; the SizeLoader tasks call it.
 */
package com.dradavan.lynx.download;

public interface TaskListener {
    void onProgress(long progress);

    void onComplete();
}
