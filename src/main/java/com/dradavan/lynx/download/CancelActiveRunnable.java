/*
 * Background body for cancelActive, so that stopActiveTasks does not run on the main thread.
 */
package com.dradavan.lynx.download;

class CancelActiveRunnable implements Runnable {
	final DownloadManager owner;
	CancelActiveRunnable(DownloadManager owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.stopActiveTasks();
	}
}
