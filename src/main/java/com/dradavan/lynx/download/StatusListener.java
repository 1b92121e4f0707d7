/*
 * Two status hooks: done, or a message string.
 */
package com.dradavan.lynx.download;

public interface StatusListener {
    void onDone();
    void onMessage(String message);
}
