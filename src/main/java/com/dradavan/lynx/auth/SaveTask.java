/*
 * Loads paged results for a collection and forwards every PageListCallback event to a
 * FileQueryListener under the same name and arguments. The source is PageListManager when
 * AppConfig.isCurrentUserValid() is true and BookmarkManager otherwise, chosen once in the
 * constructor.
 */
package com.dradavan.lynx.auth;

import com.dradavan.lynx.download.BookmarkManager;
import com.dradavan.lynx.download.OptionListener;
import com.dradavan.lynx.download.PageListCallback;
import com.dradavan.lynx.download.PageListManager;
import com.dradavan.lynx.util.AppConfig;

import java.util.ArrayList;

public class SaveTask implements PageListCallback {
    private FileQueryListener listener;
    private OptionListener source;

    public SaveTask(FileQueryListener listener) {
        this.listener = listener;
        if (AppConfig.isCurrentUserValid()) source = new PageListManager();
        else source = new BookmarkManager();
    }

    public void load(String collectionId) {
        // The collection id goes to handleOption unchanged. Results can arrive as onPagesDelivered
        // or onPagesRefreshed, and both pass through with their page and item totals.
        source.handleOption(collectionId, this);
    }

    @Override
    public void onError(String title, String message) {
        listener.onError(title, message);
    }

    @Override
    public void onPagesDelivered(ArrayList result, int totalPages, int totalCount) {
        listener.onPagesDelivered(result, totalPages, totalCount);
    }

    @Override
    public void onPagesRefreshed(ArrayList freshResult, int totalPages, int totalCount) {
        listener.onPagesRefreshed(freshResult, totalPages, totalCount);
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
