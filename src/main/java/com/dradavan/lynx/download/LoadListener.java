/*
 * Contract with one method passing a token and a FavoriteCallback.
 */
package com.dradavan.lynx.download;

public interface LoadListener {
    void handleLoad(String token, FavoriteCallback listener);
}
