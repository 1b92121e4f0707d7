/*
 * Runs on the adapter's shared pool for one position. If the original file exists, it posts
 * message 3 with the page id and the position. If not, it starts a download with a LoadCallback
 * unless the manager reports a download already running for that item, so the same item isn't
 * downloaded twice at once.
 */
package com.dradavan.lynx.view.gallery;

import android.os.Message;

import com.dradavan.lynx.download.DownloadManager;
import com.dradavan.lynx.sync.model.PhotoFile;

class LoadRunnable implements Runnable {
    final GalleryAdapter outer;
    final int position;

    LoadRunnable(GalleryAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void run() {
        PhotoFile item = (PhotoFile) outer.items.get(position);
        if (item.getOriginalFile().exists()) {
            Message message = outer.handler.obtainMessage();
            message.what = 3;
            message.obj = GalleryAdapter.getItemId(item);
            message.arg1 = position;
            outer.handler.sendMessage(message);
        } else if (!DownloadManager.INSTANCE.isDownloading(item)) {
            DownloadManager.INSTANCE.download(item, new LoadCallback(this, item));
        }
    }
}
