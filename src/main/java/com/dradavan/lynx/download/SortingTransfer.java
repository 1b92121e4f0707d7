/*
 * Exports photos on a new thread in ascending modified-time order, then posts completion to the
 * main handler. SortingTransferRunner does the work and calls back into postComplete, using the
 * comparator held here.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.util.AppConfig;

import java.util.ArrayList;

public class SortingTransfer implements SortedTransferTask {
    ItemKeyComparator comparator = new ItemKeyComparator();

    @Override
    public void sortAndTransfer(ArrayList<PhotoFile> photos, String folder, SortCompletionListener listener) {
        new Thread(new SortingTransferRunner(this, photos, folder, listener)).start();
    }

    final void postComplete(SortCompletionListener listener) {
        AppConfig.getMainHandler().post(new SortingCompleteTask(this, listener));
    }
}
