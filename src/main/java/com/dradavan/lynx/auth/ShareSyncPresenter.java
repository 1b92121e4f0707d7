/*
 * Sends a list to a sync implementation and relays its results to a ShareView, with errors going
 * to showMessage. The implementation is RecordSyncer when AppConfig.isCurrentUserValid() is true
 * and FileDeleter otherwise, chosen once per presenter.
 */
package com.dradavan.lynx.auth;

import com.dradavan.lynx.download.FileDeleter;
import com.dradavan.lynx.download.ListResultListener;
import com.dradavan.lynx.download.RecordSyncer;
import com.dradavan.lynx.download.SyncListener;
import com.dradavan.lynx.util.AppConfig;

import java.util.ArrayList;

/**
 * Syncs a download list and reports to ShareView. onComplete maps to view.onStarted, onDone to
 * view.onStopped and onCancel to
 * view.onRetry.
 */
public class ShareSyncPresenter implements SyncListener {
    private ShareView view;
    private ListResultListener syncer;

    public ShareSyncPresenter(ShareView view) {
        this.view = view;
        if (AppConfig.isCurrentUserValid()) syncer = new RecordSyncer();
        else syncer = new FileDeleter();
    }

    @Override
    public void onComplete() {
        view.onStarted();
    }

    @Override
    public void onError(String title, String message) {
        view.showMessage(title, message);
    }

    @Override
    public void onDone() {
        view.onStopped();
    }

    @Override
    public void onCancel() {
        view.onRetry();
    }

    public void sync(ArrayList downloads) {
        // The list is passed as given, with this presenter as the SyncListener.
        syncer.handleList(downloads, this);
    }
}
