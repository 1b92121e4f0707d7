/*
 * Receives start and seek calls from PlaybackPresenter; seek takes the raw long progress value.
 */
package com.dradavan.lynx.auth;

public interface PlaybackTarget {
    void start();
    void seek(long progress);
}
