/*
 * Deletes albums for the current user. handleList queues a SyncStarter on the single-slot
 * TaskQueue, which sends a DeleteGalleryRequest. SyncCallback then calls saveRecords and
 * notifyFinished once handleResponse accepts the reply.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.HideFileDatabase;
import com.dradavan.lynx.util.HideFileManager;

import java.util.ArrayList;

public class RecordSyncer extends BaseHandler implements ListResultListener {

	@Override
	public void handleList(ArrayList files, SyncListener listener) {
		TaskQueue.getInstance().enqueue(new SyncStarter(this, files, listener));
	}

	final void notifyFinished(SyncListener listener) {
		AppConfig.getMainHandler().post(new SyncFinishedNotifier(this, listener));
	}

	/**
	 * The item files are looked up and deleted first, because their rows, then the album rows, are
	 * removed afterwards.
	 */
	void saveRecords(String filePath, ArrayList media) {
		ArrayList result = HideFileDatabase.getInstance().findHideFilesByAlbums(filePath, media);
		HideFileManager.deleteItems(result);
		HideFileDatabase.getInstance().deleteHideFilesByAlbum(filePath, media);
		HideFileDatabase.getInstance().deleteAlbums(filePath, media);
	}

}
