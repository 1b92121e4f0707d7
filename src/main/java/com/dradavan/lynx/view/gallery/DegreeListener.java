/*
 * Saves a photo's new rotation when its view reports a degree change. An unchanged degree is
 * ignored; otherwise the rotation is stored by hash, set on the item, and the activity's
 * onItemRemoved is called with this page's position.
 */
package com.dradavan.lynx.view.gallery;

import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.util.HideFileDatabase;
import com.dradavan.lynx.view.gallery.photo.DegreeChangeListener;

class DegreeListener implements DegreeChangeListener {
    final GalleryAdapter outer;
    final PhotoFile item;
    final int position;

    DegreeListener(GalleryAdapter outer, PhotoFile item, int position) {
        this.outer = outer;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onDegreeChanged(int degree) {
        if (degree != item.getRotation()) {
            HideFileDatabase.getInstance().updateRotate(item.getHash(), degree);

            item.setRotation(degree);

            outer.activity.onItemRemoved(position);
        }
    }
}
