/*
 * Moves photos into a folder in ascending modified-time order. It first sends a remote move for
 * the photos that have a preview path, using FilteredSortTransferRunner on TaskQueue, then updates
 * local records in transferSorted. Completion is posted to the main handler.
 */
package com.dradavan.lynx.download;

import android.text.TextUtils;

import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.HideFileDatabase;
import com.dradavan.lynx.util.HideFileManager;

import java.util.ArrayList;
import java.util.Collections;

public class FilteredSortTransfer extends BaseHandler implements SortedTransferTask {
    /**
     * Also used by FilteredSortTransferRunner to order the subset it sends in the move request.
     */
    ItemKeyOrderComparator comparator = new ItemKeyOrderComparator();

    final void transferSorted(ArrayList<PhotoFile> photos, String folder, SortCompletionListener listener) {
        // Sorts the caller's list in place, so the caller also sees the new order afterwards.
        Collections.sort(photos, comparator);
        for (PhotoFile photo : photos) {
            long modifiedTime = System.currentTimeMillis();
            // A photo with a null or empty preview path is exported through HideFileManager before
            // its album record moves; any other photo only gets the database move. For each photo,
            // both calls share one timestamp.
            if (TextUtils.isEmpty(photo.getPreviewPath())) {
                HideFileManager.exportItem(photo, true, folder, null, modifiedTime);
                HideFileDatabase.getInstance().moveToAlbum(photo, folder, modifiedTime);
            } else {
                HideFileDatabase.getInstance().moveToAlbum(photo, folder, modifiedTime);
            }
        }

        postComplete(listener);
    }

    @Override
    public void sortAndTransfer(ArrayList<PhotoFile> photos, String folder, SortCompletionListener listener) {
        TaskQueue.getInstance().enqueue(new FilteredSortTransferRunner(this, photos, folder, listener));
    }

    private void postComplete(SortCompletionListener listener) {
        AppConfig.getMainHandler().post(new FilteredSortCompleteTask(this, listener));
    }
}
