/*
 * Completion callback shared by the FileDeleter and RecordSyncer paths.
 */
package com.dradavan.lynx.download;

public interface SyncListener extends BaseCallback {
	void onComplete();
}
