/*
 * Exports a list of items into a category through a TransferTask. Position updates go to
 * setPosition, range updates go to setRange, completion hides the view and finishing toggles play.
 * The one-argument constructor picks InternalStorageTransfer when AppConfig.isCurrentUserValid()
 * is true and ExternalStorageTransfer otherwise. The two-argument constructor makes the same
 * choice from its fake flag.
 */
package com.dradavan.lynx.auth;

import com.dradavan.lynx.download.ExternalStorageTransfer;
import com.dradavan.lynx.download.InternalStorageTransfer;
import com.dradavan.lynx.download.TransferListener;
import com.dradavan.lynx.download.TransferTask;
import com.dradavan.lynx.util.AppConfig;

import java.util.ArrayList;

/**
 * Drives ControlsView from a TransferTask. isCancelled answers from view.isPlaying().
 */
public class ExportTask implements TransferListener {
    private ControlsView view;
    private TransferTask transfer;

    public ExportTask(ControlsView view) {
        this.view = view;
        if (AppConfig.isCurrentUserValid()) transfer = new InternalStorageTransfer();
        else transfer = new ExternalStorageTransfer();
    }

    public ExportTask(ControlsView view, boolean fake) {
        this.view = view;
        if (fake) transfer = new InternalStorageTransfer();
        else transfer = new ExternalStorageTransfer();
    }

    @Override
    public void onComplete() {
        view.hide();
    }

    @Override
    public void onProgress(int position) {
        view.setPosition(position);
    }

    @Override
    public void onProgressRange(int offset, int total) {
        view.setRange(offset, total);
    }

    @Override
    public boolean isCancelled() {
        return view.isPlaying();
    }

    public void startTransfer(ArrayList items, String category) {
        // The view's duration is set to the item count before the list is handed to the transfer.
        view.setDuration(items.size());
        transfer.transfer(items, category, this);
    }

    @Override
    public void onFinish() {
        view.togglePlay();
    }
}
