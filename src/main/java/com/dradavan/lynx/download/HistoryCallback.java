/*
 * HistoryListManager calls onRefreshed with stored albums and onDelivered after a server sync;
 * SortedHistoryManager uses onDelivered only.
 */
package com.dradavan.lynx.download;

import java.util.ArrayList;
import com.dradavan.lynx.sync.model.GalleryEntry;

public interface HistoryCallback extends BaseCallback {
    void onRefreshed(ArrayList<GalleryEntry> list);

    void onDelivered(ArrayList<GalleryEntry> list);
}
