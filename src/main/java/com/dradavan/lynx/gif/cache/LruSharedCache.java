/*
 * Pools byte arrays under a byte budget. put appends to the tail and drops buffers from the head
 * until the summed lengths fit maxSize. get hands out the first buffer whose length lies between
 * the request and twice it.
 */
package com.dradavan.lynx.gif.cache;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * SharedCache holding at most maxSize bytes of buffers; the least recently returned ones are
 * dropped first.
 */
public class LruSharedCache implements SharedCache {

    private final int maxSize;
    private int size;
    private final LinkedList<byte[]> buffers = new LinkedList<byte[]>();

    public LruSharedCache(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public synchronized byte[] get(int length) {
        Iterator<byte[]> it = buffers.iterator();
        while (it.hasNext()) {
            byte[] bytes = it.next();
            // A buffer much larger than asked for is left for a bigger request.
            if (bytes.length >= length && bytes.length <= length * 2) {
                it.remove();
                size -= bytes.length;
                return bytes;
            }
        }
        return null;
    }

    @Override
    public synchronized void put(byte[] bytes) {
        // An oversized buffer is ignored rather than evicting everything else.
        if (bytes == null || bytes.length > maxSize) {
            return;
        }
        buffers.addLast(bytes);
        size += bytes.length;
        while (size > maxSize && !buffers.isEmpty()) {
            size -= buffers.removeFirst().length;
        }
    }

    @Override
    public synchronized void clear() {
        // Unlike the bitmap pool, nothing needs releasing, so the buffers are just unlinked.
        buffers.clear();
        size = 0;
    }
}
