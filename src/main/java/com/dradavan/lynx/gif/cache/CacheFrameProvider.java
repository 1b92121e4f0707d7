/*
 * Either pool may be null; obtain then allocates a new object and release does nothing, so
 * GifMovie works the same with or without pooling. A pool miss also falls back to allocation.
 */
package com.dradavan.lynx.gif.cache;

import android.graphics.Bitmap;

/**
 * Hands GifMovie its frame bitmaps and byte buffers from the two shared pools, and takes them
 * back when a decoder no longer needs them.
 */
public class CacheFrameProvider {

    private final BitmapCache bitmapCache;
    private final SharedCache sharedCache;

    public CacheFrameProvider(BitmapCache bitmapCache, SharedCache sharedCache) {
        this.bitmapCache = bitmapCache;
        this.sharedCache = sharedCache;
    }

    public Bitmap obtain(int width, int height, Bitmap.Config config) {
        // Whatever a pooled bitmap still holds is overwritten, since GifMovie sets every pixel
        // with setPixels.
        Bitmap bitmap = bitmapCache != null ? bitmapCache.get(width, height, config) : null;
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, config);
        }
        return bitmap;
    }

    public void release(Bitmap bitmap) {
        if (bitmapCache != null) {
            bitmapCache.put(bitmap);
        }
    }

    public byte[] obtainByteArray(int size) {
        // GifMovie asks for a new buffer only when its current one is shorter than the frame.
        byte[] bytes = sharedCache != null ? sharedCache.get(size) : null;
        if (bytes == null) {
            bytes = new byte[size];
        }
        return bytes;
    }

    public void release(byte[] bytes) {
        if (sharedCache != null) {
            sharedCache.put(bytes);
        }
    }
}
