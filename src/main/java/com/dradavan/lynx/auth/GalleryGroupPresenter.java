/*
 * Scans media with MediaScanner, groups the scanned files into GalleryRef entries keyed by each
 * file's getThumbPath value, and hands the list to a GalleryListener. load passes null where
 * MediaScanPresenter passes a folder path.
 */
package com.dradavan.lynx.auth;

import com.dradavan.lynx.download.MediaScanner;
import com.dradavan.lynx.download.ScanCallback;
import com.dradavan.lynx.download.ValueListener;
import com.dradavan.lynx.sync.model.GalleryRef;
import com.dradavan.lynx.sync.model.MediaFile;

import java.util.ArrayList;
import java.util.HashMap;

public class GalleryGroupPresenter implements ScanCallback {
    private GalleryListener listener;
    private ValueListener source;

    public GalleryGroupPresenter(GalleryListener listener) {
        this.listener = listener;
        source = new MediaScanner();
    }

    public void load() {
        source.handleValue(null, this);
    }

    @Override
    public void onScanned(ArrayList items) {
        HashMap<String, GalleryRef> groups = new HashMap<>();
        // The cast assumes every scanned item is a MediaFile, and any other element throws
        // ClassCastException. For items with keys A, A and B, the result holds two groups with
        // counts 2 and 1.
        for (MediaFile item : (ArrayList<MediaFile>) items) {
            String galleryId = item.getThumbPath();
            if (groups.containsKey(galleryId)) {
                GalleryRef group = groups.get(galleryId);
                group.setCount(group.getCount() + 1);
            } else {
                // The first file seen for a key becomes the group's file and supplies its id and
                // name; later files only raise the count.
                GalleryRef group = new GalleryRef();
                group.setFile(item);
                group.setGalleryId(item.getThumbPath());
                group.setGalleryName(item.getPreviewPath());
                group.setCount(1);
                groups.put(galleryId, group);
            }
        }
        ArrayList<GalleryRef> galleries = new ArrayList<>();
        // HashMap values come back in no defined order, so the galleries do not follow scan order.
        galleries.addAll(groups.values());
        listener.onGalleries(galleries);
    }
}
