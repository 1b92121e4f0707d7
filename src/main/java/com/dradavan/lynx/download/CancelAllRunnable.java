/*
 * Background body for cancelAll, running stopAllTasks off the main thread.
 */
package com.dradavan.lynx.download;

class CancelAllRunnable implements Runnable {
	final DownloadManager owner;
	CancelAllRunnable(DownloadManager owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.stopAllTasks();
	}
}
