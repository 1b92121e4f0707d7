/*
 * Follows a share run: the total count, progress, a result carrying the share Intent with its URIs
 * and error count, and a cancellation check.
 */
package com.dradavan.lynx.auth;

import android.content.Intent;

import java.util.ArrayList;

public interface FileShareListener {
    void onStart();

    void onProgress(int position, int total);

    void onResult(Intent shareIntent, ArrayList uris, int errors);

    void onFinish();

    boolean isCancelled();

    void onTotal(int total);
}
