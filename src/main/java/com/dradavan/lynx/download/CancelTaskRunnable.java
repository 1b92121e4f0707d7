/*
 * Background body for DownloadManager.cancelTask: it stops the download request registered under
 * the given file's hash, off the main thread.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.sync.model.PhotoFile;

class CancelTaskRunnable implements Runnable {
	final DownloadManager owner;
	final PhotoFile task;
	CancelTaskRunnable(DownloadManager owner,PhotoFile task){
		this.owner = owner;
		this.task = task;
	}
	@Override
	public void run() {
		owner.stopTask(task);
	}
}
