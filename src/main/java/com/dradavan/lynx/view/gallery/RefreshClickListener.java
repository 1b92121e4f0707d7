/*
 * On click, only closes the adapter's confirmDialog, the same action as ControlClickListener.
 */
package com.dradavan.lynx.view.gallery;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final GalleryAdapter owner;

    RefreshClickListener(GalleryAdapter galleryAdapter) {
        this.owner = galleryAdapter;
    }

    @Override
    public void onClick(View v) {
        this.owner.confirmDialog.dismiss();
    }
}
