/*
 * Receives a copy run's progress, its start, its finish on cancel and its final result, all posted
 * to the main handler.
 */
package com.dradavan.lynx.download;

import android.content.Intent;

import com.dradavan.lynx.util.CancelSignal;

import java.util.ArrayList;

public interface CopyListener extends CancelSignal {
    void onProgress(int progress, int maxProgress);

    void onStart();

    void onFinish();

    void onResult(Intent intent, ArrayList copied, int state);
}
