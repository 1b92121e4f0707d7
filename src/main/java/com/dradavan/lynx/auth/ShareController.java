/*
 * Drives a BrowseView from a HistoryManager. Its public methods start requests on the manager with
 * this controller as the callback, and the events of its five callback interfaces each map to one
 * view method. Every callback checks view for null before forwarding, so events that arrive with
 * no view are dropped. Some events share a view method: onPause and onCode999 both reach onStart2,
 * and onUnknownCode and onCancel both reach onShareFailed.
 */
package com.dradavan.lynx.auth;

import com.dradavan.lynx.download.ActionListener;
import com.dradavan.lynx.download.DownloadListener2;
import com.dradavan.lynx.download.HistoryManager;
import com.dradavan.lynx.download.ListCallback;
import com.dradavan.lynx.download.ProgressListener;
import com.dradavan.lynx.download.StatusListener;
import com.dradavan.lynx.download.ViewListener;
import com.dradavan.lynx.view.dialog.Card;

import java.util.ArrayList;

public class ShareController implements ProgressListener, StatusListener, ListCallback, ActionListener, ViewListener {

    private BrowseView view;
    private DownloadListener2 downloads;

    public ShareController(BrowseView view) {
        this.view = view;
        // The manager is created here and never replaced, so every request goes to the same
        // HistoryManager instance.
        downloads = new HistoryManager();
    }

    @Override
    public void onBegin() {
        if (view != null) view.onStop2();
    }

    @Override
    public void onUpdate(int index, boolean favorite) {
        if (view != null) view.setFavorite(index, favorite);
    }

    @Override
    public void onView(Card card) {
        if (view != null) view.showItem(card);
    }

    @Override
    public void onMessage(String message) {
        if (view != null) view.showTitle(message);
    }

    public void cancelShare(String percent, int state, boolean show) {
        // Forwards to the manager's onFileProgress with its three arguments unchanged.
        downloads.onFileProgress(percent, state, show, this);
    }

    public void updateShare(String fileName, long downloadId, Card card, boolean highQuality) {
        // Forwards all four arguments to onFileStart in the same order.
        downloads.onFileStart(fileName, downloadId, card, highQuality, this);
    }

    @Override
    public void onViewWith(String fileName, Card card, boolean quality) {
        if (view != null) view.showItemWithState(fileName, card, quality);
    }

    @Override
    public void onChoose(String title, String destination) {
        if (view != null) view.showMessage(title, destination);
    }

    @Override
    public void onItems(ArrayList downloads) {
        if (view != null) view.showItems(downloads);
    }

    public void copyExtractCode(String fileName) {
        // Passes only the file name to onFileStatus.
        downloads.onFileStatus(fileName, this);
    }

    public void shareCode(String fileName, String action) {
        // Passes the file name and the action to onFileAction.
        downloads.onFileAction(fileName, action, this);
    }

    @Override
    public void onPause() {
        if (view != null) view.onStart2();
    }

    @Override
    public void onEnd() {
        if (view != null) view.onResume2();
    }

    /** Nothing to copy. */
    @Override
    public void onDone() {
        if (view != null) view.showError();
    }

    @Override
    public void onRequestFailed() {
        if (view != null) view.showContent();
    }

    // Share list status codes 15 to 20 each map to one view message.
    @Override
    public void onCode15() {
        if (view != null) view.showLoading();
    }

    @Override
    public void onCode16() {
        if (view != null) view.onRefresh();
    }

    @Override
    public void onCode17() {
        if (view != null) view.onRetry();
    }

    @Override
    public void onCode18() {
        if (view != null) view.hideLoading();
    }

    @Override
    public void onCode19() {
        if (view != null) view.showEmpty();
    }

    @Override
    public void onCode20() {
        if (view != null) view.hideEmpty();
    }

    @Override
    public void onCode999() {
        if (view != null) view.onStart2();
    }

    @Override
    public void onUnknownCode() {
        if (view != null) view.onShareFailed();
    }

    /** Nothing to share. */
    @Override
    public void onCancel() {
        if (view != null) view.onShareFailed();
    }

    public void loadShares() {
        // Starts loading the share list through the manager's onStart, passing this controller as
        // the callback.
        downloads.onStart(this);
    }
}
