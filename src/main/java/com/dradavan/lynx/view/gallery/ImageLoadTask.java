/*
 * Picks one of three sources for a page's bitmap. A cached bitmap needs no work, and a file on
 * disk is decoded and cached first; both notify the adapter's handler with message code 3 and the
 * page position in arg1. Otherwise a download starts, and on completion ImageDownloadCallback
 * repeats the disk path.
 */
package com.dradavan.lynx.view.gallery;

import android.os.Message;
import android.view.View;

import com.dradavan.lynx.download.DownloadManager;
import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.LogUtil;

import java.io.File;

// Loads the image for a page from the memory cache, the local file or the network.
class ImageLoadTask implements Runnable {
    final GalleryAdapter owner;
    final int position;
    final View view;

    ImageLoadTask(GalleryAdapter owner, int i, View view) {
        this.owner = owner;
        this.position = i;
        this.view = view;
    }

    @Override
    public void run() {
        PhotoFile item = (PhotoFile) this.owner.items.get(this.position);
        // The key is the integer item id as a string; id 42 gives "42".
        String id = GalleryAdapter.getItemId(item) + "";
        if (this.owner.bitmapCache.get(id) != null) {
            LogUtil.logWarning("likun", "loadImage() position " + this.position + " has Lru cache! id = " + id);
            Message msg = this.owner.handler.obtainMessage();
            msg.what = 3;
            msg.arg1 = this.position;
            msg.obj = id;
            this.owner.handler.sendMessage(msg);
        } else if (item.getOriginalFile().exists()) {
            LogUtil.logWarning("likun", "loadImage() position " + this.position + " has sdcard cache! id = " + id);
            File displayFile = item.getDisplayFile();
            this.owner.addBitmapToCache(id, GalleryAdapter.loadPhotoBitmap(displayFile.getPath()));
            item.cleanupVideoCache();
            Message msg2 = this.owner.handler.obtainMessage();
            msg2.what = 3;
            msg2.obj = GalleryAdapter.getItemId(item);
            msg2.arg1 = this.position;
            this.owner.handler.sendMessage(msg2);
        } else if (!DownloadManager.INSTANCE.isDownloading(item)) {
            // The page view is made visible through the main handler before the download is
            // queued.
            AppConfig.getMainHandler().post(new ShowViewTask(this));
            DownloadManager.INSTANCE.download(item, new ImageDownloadCallback(this, item));
        }
    }
}
