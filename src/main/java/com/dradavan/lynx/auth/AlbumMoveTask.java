/*
 * Moves a list of files into a collection through a SortedTransferTask and relays its callbacks to
 * a ContentView. The transfer implementation is chosen once in the constructor from
 * AppConfig.isCurrentUserValid(): FilteredSortTransfer when it is true, SortingTransfer otherwise.
 */
package com.dradavan.lynx.auth;

import com.dradavan.lynx.download.FilteredSortTransfer;
import com.dradavan.lynx.download.SortCompletionListener;
import com.dradavan.lynx.download.SortedTransferTask;
import com.dradavan.lynx.download.SortingTransfer;
import com.dradavan.lynx.util.AppConfig;

import java.util.ArrayList;

public class AlbumMoveTask implements SortCompletionListener {
    private ContentView view;
    private SortedTransferTask sorter;

    public AlbumMoveTask(ContentView view) {
        this.view = view;
        if (AppConfig.isCurrentUserValid()) sorter = new FilteredSortTransfer();
        else sorter = new SortingTransfer();
    }

    @Override
    public void onComplete() {
        view.showContent();
    }

    @Override
    public void onError(String title, String message) {
        view.showMessage(title, message);
    }

    @Override
    public void onDone() {
        view.showLoading();
    }

    @Override
    public void onCancel() {
        view.hideLoading();
    }

    public void move(ArrayList files, String collectionId) {
        // The view gets the item count before the transfer starts, so a null list throws here
        // before the sorter is reached.
        view.updateProgress(files.size());
        sorter.sortAndTransfer(files, collectionId, this);
    }
}
