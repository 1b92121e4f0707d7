package com.dradavan.lynx.download;

import com.dradavan.lynx.sync.model.GalleryEntry;
import com.dradavan.lynx.sync.model.PhotoFile;

import java.util.ArrayList;

/**
 * Paired hooks reporting to the same listener: startBatch saves files, finishBatch saves albums.
 */
public interface BatchListener2 {
    void startBatch(ArrayList<PhotoFile> items, BatchListener result);

    void finishBatch(ArrayList<GalleryEntry> items, BatchListener result);
}
