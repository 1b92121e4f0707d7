/*
 * Closes the adapter's confirmDialog on click; that field is read at click time, so it must be set
 * by then.
 */
package com.dradavan.lynx.view.gallery;

import android.view.View;

class ControlClickListener implements View.OnClickListener {
    final GalleryAdapter owner;

    ControlClickListener(GalleryAdapter galleryAdapter) {
        this.owner = galleryAdapter;
    }

    @Override
    public void onClick(View view) {
        this.owner.confirmDialog.dismiss();
    }
}
