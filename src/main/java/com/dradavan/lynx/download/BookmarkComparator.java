/*
 * Sorts PhotoFile items by modified time in descending order, so the most recent come first; equal
 * times compare as 0 and count as ties.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.sync.model.PhotoFile;
import java.util.Comparator;

class BookmarkComparator implements Comparator<PhotoFile> {
    public int compareBookmarks(PhotoFile a, PhotoFile b) {
        // Example: times 200 and 100 return -1, so 200 goes first.
        if (a.getModifiedTime() > b.getModifiedTime()) {
            return -1;
        }
        return (a.getModifiedTime() < b.getModifiedTime()) ? 1 : 0;
    }

    @Override
    public int compare(PhotoFile a, PhotoFile b) {
        return compareBookmarks(a, b);
    }
}
