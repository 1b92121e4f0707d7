/*
 * Orders MediaFile objects by descending getSize value, which MediaScanner fills from
 * lastModified, so later files come first; equal values compare as 0.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.sync.model.MediaFile;

import java.util.Comparator;

class ModifiedTimeComparator implements Comparator {

    public int compareDate(MediaFile file1, MediaFile file2) {
        if (file1.getSize() > file2.getSize()) {
            return -1;
        } else if (file1.getSize() == file2.getSize()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareDate((MediaFile) o1, (MediaFile) o2);
    }
}
