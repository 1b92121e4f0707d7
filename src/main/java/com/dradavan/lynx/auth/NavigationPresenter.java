/*
 * Loads an entry by id through ContentFetcher and forwards each ContentCallback event to one
 * NavigationView method, for example onDone to hideEmpty and onCancel to showError. Every callback
 * checks view for null first, so events that arrive with no view are dropped.
 */
package com.dradavan.lynx.auth;

import com.dradavan.lynx.download.ContentCallback;
import com.dradavan.lynx.download.ContentFetcher;
import com.dradavan.lynx.download.EntryListener;

public class NavigationPresenter implements ContentCallback {

    /**
     * These fields are package-private, so other classes in this package can read or replace the
     * view and the source.
     */
    NavigationView view;
    EntryListener source;

    public NavigationPresenter(NavigationView view) {
        this.view = view;
        source = new ContentFetcher();
    }

    @Override
    public void onLoading() {
        if (view != null) view.showLoading();
    }

    @Override
    public void onTitle(String title) {
        if (view != null) view.showTitle(title);
    }

    @Override
    public void hideLoading() {
        if (view != null) view.hideLoading();
    }

    public void load(String id) {
        // The id is passed unchanged, with this presenter as the callback.
        source.handleEntry(id, this);
    }

    @Override
    public void onRefresh() {
        if (view != null) view.onRefresh();
    }

    @Override
    public void onRetry() {
        if (view != null) view.onRetry();
    }

    @Override
    public void showEmpty() {
        if (view != null) view.showEmpty();
    }

    @Override
    public void onDone() {
        if (view != null) view.hideEmpty();
    }

    @Override
    public void onCancel() {
        if (view != null) view.showError();
    }

    @Override
    public void onStart() {
        if (view != null) view.onStart3();
    }

    @Override
    public void onStop() {
        if (view != null) view.onStop3();
    }

    @Override
    public void hideError() {
        if (view != null) view.hideError();
    }
}
