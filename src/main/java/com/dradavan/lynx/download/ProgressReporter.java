/*
 * Two reporting calls, each paired with its own callback type.
 */
package com.dradavan.lynx.download;

public interface ProgressReporter {
    void reportResult(String title, ProgressCallback listener);

    void reportProgress(String dlProgress, long percent, DownloadListener3 dlListener);
}
