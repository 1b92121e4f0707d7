/*
 * Adds or removes a TaskListener under a path string.
 */
package com.dradavan.lynx.download;

public interface ListenerRegistry {
    void addListener(String path, TaskListener l);

    void removeListener(String path, TaskListener l);
}
