/*
 * Raw Comparator that orders PhotoFile items by ascending modified time, used by
 * FilteredSortTransfer; it gives the same results as ItemKeyComparator.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.sync.model.PhotoFile;

import java.util.Comparator;

class ItemKeyOrderComparator implements Comparator {
    public int compare(PhotoFile a, PhotoFile b) {
        return a.getModifiedTime() < b.getModifiedTime() ? -1 : (a.getModifiedTime() > b.getModifiedTime() ? 1 : 0);
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments are cast, so a non-PhotoFile element throws ClassCastException during
        // sorting.
        return compare((PhotoFile) o1, (PhotoFile) o2);
    }
}
