/*
 * Closes the confirm dialog and downloads the captured file again; the file is fixed at
 * construction, not read from currentPosition.
 */
package com.dradavan.lynx.view.gallery;

import android.view.View;

import com.dradavan.lynx.sync.model.PhotoFile;

class ReloadClickListener implements View.OnClickListener {
    final GalleryAdapter owner;
    final PhotoFile photoFile;

    ReloadClickListener(GalleryAdapter galleryAdapter, PhotoFile photoFile) {
        this.owner = galleryAdapter;
        this.photoFile = photoFile;
    }

    @Override
    public void onClick(View v) {
        this.owner.confirmDialog.dismiss();
        this.owner.startDownload(this.photoFile);
    }
}
