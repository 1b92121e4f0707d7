/*
 * Same action as ReloadClickListener: it dismisses the confirm dialog, then restarts the download
 * of the file captured when the listener was built.
 */
package com.dradavan.lynx.view.gallery;

import android.view.View;

import com.dradavan.lynx.sync.model.PhotoFile;

class RetryClickListener implements View.OnClickListener {
    final GalleryAdapter owner;
    final PhotoFile photoFile;

    RetryClickListener(GalleryAdapter galleryAdapter, PhotoFile photoFile) {
        this.owner = galleryAdapter;
        this.photoFile = photoFile;
    }

    @Override
    public void onClick(View v) {
        this.owner.confirmDialog.dismiss();
        this.owner.startDownload(this.photoFile);
    }
}
