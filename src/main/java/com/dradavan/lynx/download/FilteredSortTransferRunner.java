/*
 * Runs on TaskQueue and decides whether a remote move has to happen before
 * FilteredSortTransfer.transferSorted runs.
 */
package com.dradavan.lynx.download;

import android.text.TextUtils;

import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.request.MoveFileRequest;
import com.dradavan.lynx.request.RequestDispatcher;

import java.util.ArrayList;
import java.util.Collections;

class FilteredSortTransferRunner implements Runnable {
    final FilteredSortTransfer owner;
    final ArrayList<PhotoFile> photos;
    final String tag;
    final SortCompletionListener listener;

    FilteredSortTransferRunner(FilteredSortTransfer owner, ArrayList<PhotoFile> photos, String tag, SortCompletionListener listener) {
        this.owner = owner;
        this.photos = photos;
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Only photos with a non-empty preview path go into the request; the others are handled
        // locally in transferSorted.
        ArrayList<PhotoFile> needMove = new ArrayList<PhotoFile>();
        for (PhotoFile photoFile : photos) {
            if (!TextUtils.isEmpty(photoFile.getPreviewPath())) {
                needMove.add(photoFile);
            }
        }
        Collections.sort(needMove, owner.comparator);
        // If no photo qualifies, for example three photos that all lack preview paths,
        // transferSorted runs at once on this thread. Otherwise it runs later from
        // FilteredSortCallback, and not at all if the owner rejects the response.
        if (needMove.size() == 0) {
            owner.transferSorted(photos, tag, listener);
        } else {
            MoveFileRequest request = new MoveFileRequest(needMove, tag, new FilteredSortCallback(this));
            RequestDispatcher.execute(request);
        }
    }
}
