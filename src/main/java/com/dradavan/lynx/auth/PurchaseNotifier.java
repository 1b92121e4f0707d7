/*
 * Loads by id through FavoriteManager and forwards each FavoriteCallback event to a
 * PurchaseNoticeListener method. The only renamed pairing is onDone2, which reaches
 * listener.onStart, while onDone reaches listener.onDone.
 */
package com.dradavan.lynx.auth;

import com.dradavan.lynx.download.FavoriteCallback;
import com.dradavan.lynx.download.FavoriteManager;
import com.dradavan.lynx.download.LoadListener;

public class PurchaseNotifier implements FavoriteCallback {

    private PurchaseNoticeListener listener;
    private LoadListener source;

    public PurchaseNotifier(PurchaseNoticeListener listener) {
        this.listener = listener;
        source = new FavoriteManager();
    }

    @Override
    public void onDone2() {
        listener.onStart();
    }

    public void load(String id) {
        // The id goes to the manager unchanged, with this notifier as the callback.
        source.handleLoad(id, this);
    }

    @Override
    public void onError(String title, String message) {
        listener.onError(title, message);
    }

    @Override
    public void onFailed() {
        listener.onFailed();
    }

    @Override
    public void onRetry() {
        listener.onRetry();
    }

    @Override
    public void onDone() {
        listener.onDone();
    }

    @Override
    public void onCancel() {
        listener.onCancel();
    }
}
