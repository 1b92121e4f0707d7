/*
 * Fetches a pair of values through a PairResultListener and reports each outcome to a ProfileView,
 * with errors going to showMessage. The constructor picks ResourceFetcher when
 * AppConfig.isCurrentUserValid() is true and ZipResourceFetcher otherwise, and keeps that choice
 * for the presenter's life.
 */
package com.dradavan.lynx.auth;

import com.dradavan.lynx.download.FetchListener;
import com.dradavan.lynx.download.PairResultListener;
import com.dradavan.lynx.download.ResourceFetcher;
import com.dradavan.lynx.download.ZipResourceFetcher;
import com.dradavan.lynx.util.AppConfig;

/**
 * onDownloaded maps to view.onStarted, onCached to onStopped, onDone to onRetry and onCancel to
 * onFinish. Keep these pairings when changing either side.
 */
public class ProfilePresenter implements FetchListener {
    private ProfileView view;
    private PairResultListener source;

    public ProfilePresenter(ProfileView view) {
        this.view = view;
        if (AppConfig.isCurrentUserValid()) source = new ResourceFetcher();
        else source = new ZipResourceFetcher();
    }

    @Override
    public void onDownloaded() {
        view.onStarted();
    }

    @Override
    public void onError(String title, String message) {
        view.showMessage(title, message);
    }

    @Override
    public void onCached() {
        view.onStopped();
    }

    public void loadPair(String result, String file) {
        // Both strings are forwarded in the same order, with this presenter as the FetchListener.
        source.handlePair(result, file, this);
    }

    @Override
    public void onDone() {
        view.onRetry();
    }

    @Override
    public void onCancel() {
        view.onFinish();
    }
}
