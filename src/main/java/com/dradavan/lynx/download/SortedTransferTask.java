/*
 * Moves photos into a folder and reports through a SortCompletionListener; FilteredSortTransfer
 * and SortingTransfer implement it.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.sync.model.PhotoFile;

import java.util.ArrayList;

public interface SortedTransferTask {
    void sortAndTransfer(ArrayList<PhotoFile> photos, String folder, SortCompletionListener listener);
}
