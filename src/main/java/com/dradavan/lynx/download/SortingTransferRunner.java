/*
 * Body of SortingTransfer's thread: it sorts the photos, exports each one, then posts completion.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.util.HideFileManager;

import java.util.ArrayList;
import java.util.Collections;

class SortingTransferRunner implements Runnable {
    final SortingTransfer owner;
    final ArrayList<PhotoFile> photos;
    final String tag;
    final SortCompletionListener listener;

    SortingTransferRunner(SortingTransfer owner, ArrayList<PhotoFile> photos, String tag, SortCompletionListener listener) {
        this.owner = owner;
        this.photos = photos;
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The sort is in place, so the caller's list is reordered.
        Collections.sort(photos, owner.comparator);
        for (PhotoFile photo : photos) {
            // Each photo gets its own timestamp when its export starts, so later photos get equal
            // or later times. This call passes false where FilteredSortTransfer passes true.
            HideFileManager.exportItem(photo, false, tag, null, System.currentTimeMillis());
        }
        // Reached once the loop has called export for every photo.
        owner.postComplete(listener);
    }
}
