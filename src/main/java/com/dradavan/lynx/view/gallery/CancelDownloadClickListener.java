/*
 * Cancels the download of the one file captured at construction, from a cancel button on the
 * adapter's progress dialog.
 */
package com.dradavan.lynx.view.gallery;

import android.view.View;

import com.dradavan.lynx.download.DownloadManager;
import com.dradavan.lynx.sync.model.PhotoFile;

class CancelDownloadClickListener implements View.OnClickListener {
    final GalleryAdapter owner;
    final PhotoFile photoFile;

    CancelDownloadClickListener(GalleryAdapter galleryAdapter, PhotoFile photoFile) {
        this.owner = galleryAdapter;
        this.photoFile = photoFile;
    }

    @Override
    public void onClick(View v) {
        this.owner.progressDialog.dismiss();
        // cancelDownload is set on the adapter before the shared DownloadManager cancels the task,
        // so adapter code can tell a user cancel apart.
        this.owner.cancelDownload = true;
        DownloadManager.INSTANCE.cancelTask(this.photoFile);
    }
}
