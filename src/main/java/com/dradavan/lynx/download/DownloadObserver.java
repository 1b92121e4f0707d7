package com.dradavan.lynx.download;

import com.dradavan.lynx.sync.model.PhotoFile;

public interface DownloadObserver{

	void onEnd(PhotoFile file);

	void onBegin(PhotoFile file);

	/**
	 * An empty or null value receives begin and end events for items of every parent.
	 */
	String getParentId();

}
