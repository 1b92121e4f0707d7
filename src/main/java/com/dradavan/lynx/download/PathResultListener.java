/*
 * Contract with one method passing a path and a NavigationCallback.
 */
package com.dradavan.lynx.download;

public interface PathResultListener {
    void handlePath(String path, NavigationCallback navigation);
}
