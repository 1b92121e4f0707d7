/*
 * Keeps one lazily created LruCache, shared through getInstance and sized in bytes from the heap
 * limit. Each entry's cost is its bitmap's byte count.
 */
package com.dradavan.lynx.util.image;

import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * Process-wide memory cache of loaded images, by key, limited to an eighth of the heap.
 */
public class BitmapCache {
    private static BitmapCache instance;
    private final LruCache<String, BitmapDrawable> cache;

    private BitmapCache() {
        // An eighth of the maximum heap in bytes, e.g. 32 MB of a 256 MB heap, capped to fit an
        // int.
        int maxSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
        cache = new LruCache<String, BitmapDrawable>(maxSize) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // A drawable without a bitmap is counted as 1 byte so it still has a positive
                // size.
                return value.getBitmap() == null ? 1 : value.getBitmap().getByteCount();
            }
        };
    }

    /**
     * Synchronized so threads racing on the first call cannot create two caches.
     */
    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public BitmapDrawable get(String key) {
        // LruCache rejects null keys, so null lookups return no image here.
        if (key == null) {
            return null;
        }
        return cache.get(key);
    }

    public void put(String key, BitmapDrawable drawable) {
        if (key != null && drawable != null) {
            cache.put(key, drawable);
        }
    }

    public void clear() {
        cache.evictAll();
    }
}
