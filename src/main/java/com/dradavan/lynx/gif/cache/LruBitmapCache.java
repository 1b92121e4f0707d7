/*
 * Pools mutable bitmaps for reuse by exact width, height and config, counting each one as rowBytes
 * times height against maxSize. put appends to the tail and, once the total exceeds maxSize,
 * recycles entries from the head, so the bitmaps put longest ago go first. get takes out the first
 * exact match and subtracts its bytes. Every method is synchronized on the cache, so size stays
 * equal to the summed sizes of the listed bitmaps.
 */
package com.dradavan.lynx.gif.cache;

import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * BitmapCache holding at most maxSize bytes of bitmaps; the least recently returned ones are
 * dropped (recycled) first.
 */
public class LruBitmapCache implements BitmapCache {

    private final int maxSize;
    private int size;
    private final LinkedList<Bitmap> bitmaps = new LinkedList<Bitmap>();

    public LruBitmapCache(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public synchronized Bitmap get(int width, int height, Bitmap.Config config) {
        Iterator<Bitmap> it = bitmaps.iterator();
        while (it.hasNext()) {
            Bitmap bitmap = it.next();
            if (bitmap.getWidth() == width && bitmap.getHeight() == height
                    && bitmap.getConfig() == config) {
                it.remove();
                size -= sizeOf(bitmap);
                return bitmap;
            }
        }
        return null;
    }

    @Override
    public synchronized void put(Bitmap bitmap) {
        // Recycled or immutable bitmaps are turned away untouched, so the caller still owns them.
        if (bitmap == null || bitmap.isRecycled() || !bitmap.isMutable()) {
            return;
        }
        int bytes = sizeOf(bitmap);
        // A bitmap larger than the whole budget could never stay, so it is recycled at once
        // instead of flushing every other entry first.
        if (bytes > maxSize) {
            bitmap.recycle();
            return;
        }
        bitmaps.addLast(bitmap);
        size += bytes;
        while (size > maxSize && !bitmaps.isEmpty()) {
            Bitmap eldest = bitmaps.removeFirst();
            size -= sizeOf(eldest);
            eldest.recycle();
        }
    }

    @Override
    public synchronized void clear() {
        // Only pooled bitmaps are recycled; ones already handed out by get are no longer in the
        // list and are left alone.
        for (Bitmap bitmap : bitmaps) {
            bitmap.recycle();
        }
        bitmaps.clear();
        size = 0;
    }

    private static int sizeOf(Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
