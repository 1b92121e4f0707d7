/*
 * Deletes the selected entries on a new thread through DeleteRunnable, which then calls
 * notifyFinished so onComplete reaches the listener on the main handler.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.util.AppConfig;

import java.util.ArrayList;

public class FileDeleter implements ListResultListener {

	@Override
	public void handleList(ArrayList selectedFiles, SyncListener listener) {
		(new Thread(new DeleteRunnable(this, selectedFiles, listener))).start();
	}


	final void notifyFinished(SyncListener listener) {
		AppConfig.getMainHandler().post(new DeleteNotifier(this, listener));
	}

}
