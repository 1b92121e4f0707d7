/*
 * Outcomes of a favorite request; each of the three is called by a task that FavoriteManager
 * posts.
 */
package com.dradavan.lynx.download;

public interface FavoriteCallback extends BaseCallback {
    void onDone2();

    void onFailed();

    void onRetry();
}
