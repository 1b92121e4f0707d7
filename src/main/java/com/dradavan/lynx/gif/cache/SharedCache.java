/*
 * Contract for the byte-buffer pool that LruSharedCache implements under a byte budget.
 */
package com.dradavan.lynx.gif.cache;

/**
 * Pool of byte buffers (LZW pixel indexes, data blocks) shared by all GIF decoders.
 */
public interface SharedCache {

    /** A buffer of at least size bytes from the pool, or null when there is none. */
    byte[] get(int size);

    /** Gives a buffer no longer used back to the pool. */
    void put(byte[] bytes);

    void clear();
}
