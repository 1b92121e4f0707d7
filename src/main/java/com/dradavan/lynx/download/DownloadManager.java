/*
 * Single shared registry of in-flight file downloads, keyed by each file's hash. download either
 * finishes at once from files already on disk, joins a running request by adding a listener, or
 * starts a new DownloadRequest and records it in tasks; DownloadTaskListener removes the entry
 * when a result arrives. Every access to tasks is synchronized on the map itself, and the public
 * cancel methods move their work to a new thread when called on the main looper.
 */
package com.dradavan.lynx.download;

import android.os.Looper;

import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.request.DownloadRequest;
import com.dradavan.lynx.request.RequestDispatcher;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.HideFileManager;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;

public class DownloadManager {
	public final static DownloadManager INSTANCE = new DownloadManager();
	private DownloadManager() {
		this.tasks = new HashMap<String, DownloadRequest>();
	}
	
	/**
	 * Keyed by PhotoFile.getHash(). Guard every read or write with synchronized(tasks), as the
	 * methods here and DownloadTaskListener do, because cancel threads and request callbacks reach
	 * this map from threads other than the one that calls download.
	 */
	public final HashMap<String, DownloadRequest> tasks;// 下载队列

	/**
	 * Reports onComplete when the original file exists or archiveItem succeeds, and onFailed
	 * otherwise; file.exists() short-circuits, so archiving runs only when the original is
	 * missing.
	 */
	final void notifyFileStatus(PhotoFile task, DownloadListener listener) {
      File file = task.getOriginalFile();
      // The finished download is put into the vault (info, thumb, encrypted video head, org).
      if(file.exists() || HideFileManager.archiveItem(task, null)){
         listener.onComplete();
      }else{
         listener.onFailed();
      }
	}// notifyFileStatus
	
	/**
	 * Asks the dispatcher to remove every registered request. This method does not itself take
	 * entries out of tasks.
	 */
	final void stopAllTasks(){
		synchronized (tasks) {
			Collection<DownloadRequest> values = tasks.values();
			for(DownloadRequest task : values){
				RequestDispatcher.remove(task);
			}
		}
	}// stopAllTasks
	
	final void stopTask(PhotoFile cacheTask) {
		synchronized (tasks) {
			DownloadRequest downloadTask = tasks.get(cacheTask.getHash());
			if(downloadTask != null) {
				RequestDispatcher.remove(downloadTask);
			}
		}
	}// stopTask
	
	/**
	 * A request that is registered but already cancelled counts as absent, so download starts a
	 * fresh request instead of attaching a listener to a dead one.
	 */
	private DownloadRequest findActiveTask(PhotoFile task) {
		synchronized (tasks) {
			DownloadRequest downloadTask = tasks.get(task.getHash());
			if(downloadTask != null && downloadTask.isCancelled()){
				downloadTask = null;
			}
			return downloadTask;
		}
	}// findActiveTask
	
	/**
	 * Like stopAllTasks, but skips requests whose isIncomplete returns false.
	 */
	final void stopActiveTasks(){
		synchronized (tasks) {
			Collection<DownloadRequest> values = tasks.values();
			for(DownloadRequest task : values){
				if(task.isIncomplete()){
					RequestDispatcher.remove(task);
				}
			}
		}
	}// stopActiveTasks
	
	public void cancelActive(){
		// On the main thread, the stop runs on a new thread so that waiting for the tasks lock and
		// calling the dispatcher don't block the UI; other threads stop inline.
		if(Looper.myLooper() == Looper.getMainLooper()){
			new Thread(new CancelActiveRunnable(this)).start();
		}else{
			stopActiveTasks();
		}
	}// cancelActive
	
	public void cancelTask(PhotoFile cacheTask) {
		if(Looper.myLooper() == Looper.getMainLooper()){
			new Thread(new CancelTaskRunnable(this,cacheTask)).start();
		}else{
			stopTask(cacheTask);
		}
	}// cancelTask
	
	public void download(final PhotoFile task, final DownloadListener listener) {
		File folder = new File(task.getFilePath());
		File file = task.getOriginalFile();
		// An existing original file means there is nothing to download, and the listener is told
		// at once, on the caller's thread.
		if (file.exists()) {
			listener.onComplete();
		}else{
			// Check folder
			if (!folder.exists()) {
				folder.mkdirs();
			}
			// Captured now so that DownloadTaskListener can later compare it with the current
			// value and report onNetworkWait instead of onError.
			final boolean wifiOnly = AppConfig.isPhoneCallReceiverEnabled();
			DownloadTaskListener tmpListener = new DownloadTaskListener(this,listener,task,wifiOnly);
			// check if the file being downloaded
			DownloadRequest cacheTask = findActiveTask(task);
			// Joins the running request: the new listener receives that request's callbacks, and
			// no second request is started.
			if(cacheTask != null){
				cacheTask.addListener(tmpListener);
			}else{
				File tmpFile = HideFileManager.getDownloadFile(folder);
				// The temp file's length is compared with getCreatedTime(). An equal value takes
				// the finished path with no download; for example, 2048 and 2048 go straight to
				// notifyFileStatus.
				if(tmpFile.exists() && tmpFile.length() == task.getCreatedTime()){//old download already finished
					notifyFileStatus(task,listener);
				}else{
					//delete, file size > task.getCreatedTime()
					if(tmpFile.exists() && tmpFile.length() > task.getCreatedTime()){
						// A longer temp file is discarded. A shorter one is left in place, and its
						// path is given to the new request.
						tmpFile.delete();
					}
					//Task is not in progress, create a new one
					cacheTask = new DownloadRequest(task,tmpFile.getAbsolutePath(),tmpListener);
					// Registered before execute, so that findActiveTask and the cancel methods can
					// see the request from the moment it is dispatched.
					synchronized(tasks) {
						tasks.put(task.getHash(), cacheTask);
					}
					RequestDispatcher.execute(cacheTask);
				}
			}
		}
	}// download
	
	public void cancelAll(){
		if(Looper.myLooper() == Looper.getMainLooper()){
			new Thread(new CancelAllRunnable(this)).start();
		}else{
			stopAllTasks();
		}
	}// cancelAll
	
	/**
	 * True only for a registered request that is not cancelled.
	 */
	public boolean isDownloading(PhotoFile task) {
		return findActiveTask(task) != null;
	}// isDownloading
}
