/*
 * Receives album results, with the cached list through onResult and the final list through
 * onRefresh, plus error and completion signals.
 */
package com.dradavan.lynx.auth;

import java.util.ArrayList;

public interface AlbumLoadListener {
    void onError(String title, String message);

    void onResult(ArrayList achievements);

    void onRefresh(ArrayList achievements);

    void onDone();

    void onCancel();
}
