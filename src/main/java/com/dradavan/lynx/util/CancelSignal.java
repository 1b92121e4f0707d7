/*
 * The loop only reads the flag; implementations decide when it turns true.
 */
package com.dradavan.lynx.util;

/**
 * Polled by long copy and download loops between chunks; true stops the loop.
 */
public interface CancelSignal {
    boolean isCancelled();
}
