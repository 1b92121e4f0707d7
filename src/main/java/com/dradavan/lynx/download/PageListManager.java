/*
 * Loads a gallery's pages in two stages. handleOption starts a PageListLoadTask thread that posts
 * stored pages through refreshPages and may call fetchPages. The queued request from fetchPages
 * ends in deliverPages with the synced pages. Both stages post to the main handler.
 */
package com.dradavan.lynx.download;

import android.os.Handler;
import java.util.ArrayList;
import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.util.AppConfig;

public class PageListManager extends BaseHandler implements OptionListener {

    /**
     * fileCount travels in the task to PageListHandler, which hands it to syncHideFiles.
     */
    void fetchPages(String userId, String galleryId, long fileCount, PageListCallback callback) {
        TaskQueue taskQueue = TaskQueue.getInstance();
        PageListRequestTask requestTask = new PageListRequestTask(this, galleryId, callback,
                userId, fileCount);
        taskQueue.enqueue(requestTask);
    }

    void deliverPages(ArrayList<PhotoFile> pages, int photoCount, int videoCount,
            PageListCallback callback) {
        Handler uiHandler = AppConfig.getMainHandler();
        PageListDeliverTask deliverTask = new PageListDeliverTask(this, callback, pages,
                photoCount, videoCount);
        uiHandler.post(deliverTask);
    }

    /**
     * Posts PageListRefreshTask, whose run calls onPagesDelivered.
     */
    final void refreshPages(ArrayList<PhotoFile> pages, int photoCount, int videoCount,
            PageListCallback callback) {
        Handler uiHandler = AppConfig.getMainHandler();
        PageListRefreshTask refreshTask = new PageListRefreshTask(this, callback, pages,
                photoCount, videoCount);
        uiHandler.post(refreshTask);
    }

    @Override
    public void handleOption(String galleryId, PageListCallback callback) {
        new Thread(new PageListLoadTask(this, galleryId, callback)).start();
    }
}
