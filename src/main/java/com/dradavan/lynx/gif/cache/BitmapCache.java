/*
 * Defines the bitmap pool that CacheFrameProvider consults. On a null from get, the provider
 * allocates a new bitmap, and put receives the bitmaps GifMovie rotates out.
 */
package com.dradavan.lynx.gif.cache;

import android.graphics.Bitmap;

/**
 * Pool of frame bitmaps that GIF decoding reuses instead of allocating one per frame.
 */
public interface BitmapCache {

    /** A bitmap of exactly this size and config from the pool, or null when there is none. */
    Bitmap get(int width, int height, Bitmap.Config config);

    /** Gives a bitmap no longer drawn back to the pool. */
    void put(Bitmap bitmap);

    void clear();
}
