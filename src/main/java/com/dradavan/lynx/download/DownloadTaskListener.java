/*
 * Bridges one DownloadRequest's callbacks to a DownloadListener for DownloadManager. Progress
 * passes straight through, and each result maps to complete or failed through notifyFileStatus, to
 * cancel, to network wait or to error. After any result, the file's entry is removed from the
 * shared tasks map under its lock.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.http.ResultCode;
import com.dradavan.lynx.util.AppConfig;

class DownloadTaskListener extends Listener{
	final boolean wifiOnly;
	final DownloadListener listener;
	final PhotoFile task;
	final DownloadManager owner;
	DownloadTaskListener(DownloadManager owner,
	                     DownloadListener listener,
	                     PhotoFile task,
	                     boolean wifiOnly){
		this.owner = owner;
		this.listener = listener;
		this.task = task;
		this.wifiOnly = wifiOnly;
	}
	@Override
	public void onProgress(long progress, long total) {
		listener.onProgress(progress, total);
	}
	@Override
	public void onResult(Notifier notifier, Object result,Result code) {
		if(code.getCode() == ResultCode.SUCCESS){
			owner.notifyFileStatus(task,listener);
		}else if(code.getCode() == ResultCode.CANCEL){
			listener.onCancel();
		}else{
			// A failure counts as a network wait only if wifiOnly was true at the start and
			// isPhoneCallReceiverEnabled now returns false; otherwise it is an error.
			if(wifiOnly && !AppConfig.isPhoneCallReceiverEnabled()){
				listener.onNetworkWait();
			}else{
				listener.onError();
			}
		}
		// remove task
		synchronized (owner.tasks) {
			owner.tasks.remove(task.getHash());
		}
	}
}
