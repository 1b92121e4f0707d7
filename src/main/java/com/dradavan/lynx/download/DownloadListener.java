/*
 * Callbacks for one file download from DownloadManager: byte progress, then an outcome such as
 * complete, cancel, error or network wait.
 */
package com.dradavan.lynx.download;

public interface DownloadListener {

	void onProgress(long downloadBytes, long totalBytes);

	void onComplete();

	void onNetworkWait();

	void onCancel();

	void onError();

	void onFailed();

}
