/*
 * Receives onStart, then onDownloaded with a message, path and size.
 */
package com.dradavan.lynx.download;

public interface DownloadListener3 {
    void onStart();

    void onDownloaded(String msg, String thumbPath, long size);
}
