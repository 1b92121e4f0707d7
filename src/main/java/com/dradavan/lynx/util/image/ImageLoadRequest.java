/*
 * Picks how to decode a thumbnail from the constructor that built the request. The key passed to
 * ImageTask is the item hash or the file path, and loadBitmap branches on vaultItem, plainFile and
 * video.
 */
package com.dradavan.lynx.util.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.sync.model.MediaFile;
import com.dradavan.lynx.sync.model.PhotoFile;

/**
 * Thumbnail load for the lists: a vault item (as ImageLoadTask), a device file to import (plain
 * file, video frame or scaled image), or an encrypted image file in the vault given by path
 * (intrusion photos). The default album picture shows while it loads.
 */
public class ImageLoadRequest extends ImageTask {
    private final PhotoFile vaultItem;
    private final String path;
    private final boolean plainFile;
    private final boolean video;

    public ImageLoadRequest(ImageView view, PhotoFile item) {
        super(view, item.getHash());
        this.vaultItem = item;
        this.path = null;
        this.plainFile = false;
        // Stored for symmetry; loadBitmap does not read it on the vault-item branch, since
        // loadThumb decides from the item itself.
        this.video = item.isVideo();
    }

    public ImageLoadRequest(ImageView view, MediaFile file) {
        super(view, file.getPath());
        this.vaultItem = null;
        this.path = file.getPath();
        this.plainFile = true;
        this.video = file.isVideo();
    }

    public ImageLoadRequest(ImageView view, String encryptedImagePath) {
        super(view, encryptedImagePath);
        this.vaultItem = null;
        this.path = encryptedImagePath;
        this.plainFile = false;
        this.video = false;
    }

    @Override
    public void showPlaceholder() {
        view.setImageResource(R.drawable.album_default_pic);
    }

    @Override
    public Bitmap loadBitmap() {
        if (vaultItem != null) {
            return ImageLoadTask.loadThumb(vaultItem);
        }
        // A missing path decodes nothing.
        if (path == null) {
            return null;
        }
        if (plainFile) {
            // Device files are not encrypted: a video gets a frame thumbnail, and any other file
            // is decoded directly.
            return video ? BitmapDecoder.makeVideoThumb(path) : BitmapDecoder.decodeFileDirect(path);
        }
        // Only the encrypted-path constructor reaches this decode.
        return BitmapDecoder.decodeFile(path);
    }
}
