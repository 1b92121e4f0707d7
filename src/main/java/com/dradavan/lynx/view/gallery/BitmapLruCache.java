package com.dradavan.lynx.view.gallery;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Full-size bitmaps of the viewer pages, keyed by the page id string, counted by their pixel
 * bytes against size.
 */
class BitmapLruCache extends LruCache<String, Bitmap> {
    final GalleryAdapter owner;

    BitmapLruCache(GalleryAdapter galleryAdapter, int size) {
        super(size);
        this.owner = galleryAdapter;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }
}
