/*
 * Loads a vault item's thumbnail for ImageTask. loadThumb is also used by ImageLoadRequest. It
 * first asks the PhotoFile for its own bitmap, and downloads only when that gives nothing.
 * ThumbCallback turns the downloaded bytes into a thumb in the item's directory, and loadThumb
 * reads the bitmap back from it after the request returns.
 */
package com.dradavan.lynx.util.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.http.ResultCode;
import com.dradavan.lynx.request.DownloadThumbnailRequest;
import com.dradavan.lynx.request.RequestDispatcher;
import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.util.HideFileManager;

import java.io.File;

/**
 * Thumbnail of a vault item, keyed by its uuid. The local thumb (or one made from the original) is
 * used; an item only in the cloud has its thumbnail downloaded by its thumbnail token
 * (originalPath) and stored as the item's thumb.
 */
public class ImageLoadTask extends ImageTask {
    final PhotoFile file;

    public ImageLoadTask(ImageView view, PhotoFile file) {
        super(view, file.getHash());
        this.file = file;
    }

    @Override
    public Bitmap loadBitmap() {
        return loadThumb(file);
    }

    static Bitmap loadThumb(PhotoFile file) {
        Bitmap bmp = null;
        // Without a local folder both steps are skipped and null is returned.
        if (file.getFilePath() != null) {
            bmp = file.loadBitmap();
        }
        if (bmp == null && !TextUtils.isEmpty(file.getOriginalPath()) && file.getFilePath() != null) {
            // Executed on this worker thread; the callback fills downloaded.
            ThumbCallback callback = new ThumbCallback(file);
            RequestDispatcher.execute(new DownloadThumbnailRequest(file.getOriginalPath(), callback));
            // Still null if the download failed or did not return bytes.
            bmp = callback.downloaded;
        }
        return bmp;
    }

    static class ThumbCallback extends Listener {
        final PhotoFile file;
        Bitmap downloaded;

        ThumbCallback(PhotoFile file) {
            this.file = file;
        }

        @Override
        public void onResult(Notifier notifier, Object result, Result r) {
            // Only a successful result holding a byte array is stored.
            if (r.getCode() == ResultCode.SUCCESS && result instanceof byte[]) {
                File itemDir = new File(file.getFilePath());
                // The item folder may not exist yet for a cloud-only item, so it is created before
                // the thumb is written.
                if (!itemDir.exists()) {
                    itemDir.mkdirs();
                }
                downloaded = HideFileManager.createThumbFromBytes(itemDir, (byte[]) result);
            }
        }
    }
}
