/*
 * Delivers the final outcome of copyFiles on the main handler: a possibly null share intent, the
 * copied items and the state code.
 */
package com.dradavan.lynx.download;

import android.content.Intent;

class ResultNotifier implements Runnable {
    final Intent intent;
    final CopyListener listener;
    final CopyState state;
    final FileCopier copier;

    ResultNotifier(FileCopier copier, CopyListener listener, Intent intent, CopyState state) {
        this.copier = copier;
        this.listener = listener;
        this.intent = intent;
        this.state = state;
    }

    @Override
    public void run() {
        listener.onResult(intent, state.copied, state.state);
    }
}
