/*
 * Sorts GalleryEntry items by created time in ascending order, oldest first; equal times return 0.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.sync.model.GalleryEntry;
import java.util.Comparator;

class UrlItemComparator implements Comparator<GalleryEntry> {
    public int compareItems(GalleryEntry a, GalleryEntry b) {
        // Example: times 100 and 200 return -1, so 100 goes first.
        if (a.getCreatedTime() < b.getCreatedTime()) {
            return -1;
        }
        return (a.getCreatedTime() > b.getCreatedTime()) ? 1 : 0;
    }

    @Override
    public int compare(GalleryEntry a, GalleryEntry b) {
        return compareItems(a, b);
    }
}
