package com.dradavan.lynx.auth;

import com.dradavan.lynx.download.DataListener;
import com.dradavan.lynx.download.HistoryCallback;
import com.dradavan.lynx.download.HistoryListManager;
import com.dradavan.lynx.download.SortedHistoryManager;
import com.dradavan.lynx.util.AppConfig;

import java.util.ArrayList;

/**
 * Loads album lists and passes onResult and onRefresh lists through unchanged.
 */
public class AlbumLoader implements HistoryCallback {
    private AlbumLoadListener listener;
    private DataListener source;

    public AlbumLoader(AlbumLoadListener listener) {
        this.listener = listener;
        // Uses HistoryListManager for a valid current user, otherwise SortedHistoryManager. The
        // choice is made once, at construction.
        if (AppConfig.isCurrentUserValid()) source = new HistoryListManager();
        else source = new SortedHistoryManager();
    }

    public void load() {
        source.handleData(this);
    }

    @Override
    public void onError(String title, String message) {
        listener.onError(title, message);
    }

    // The cached albums come first (onRefreshed) and are only shown; the final list, from the
    // server or in fake mode from the phone (onDelivered), also ends the pull-to-refresh spinner.
    @Override
    public void onRefreshed(ArrayList achievements) {
        listener.onResult(achievements);
    }

    @Override
    public void onDelivered(ArrayList achievements) {
        listener.onRefresh(achievements);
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
