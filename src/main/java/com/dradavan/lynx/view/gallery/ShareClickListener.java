/*
 * Downloads the current item, except for a video with no local original while
 * AppUtil.shouldShowPinTip is true; that case shows a warning with the item instead.
 */
package com.dradavan.lynx.view.gallery;

import android.view.View;

import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.util.AppUtil;

class ShareClickListener implements View.OnClickListener {
    final GalleryFragment owner;

    ShareClickListener(GalleryFragment galleryFragment) {
        this.owner = galleryFragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.dismissMenu();
        PhotoFile item = (PhotoFile) this.owner.items.get(GalleryFragment.currentPosition);
        // Photos, and videos that have a local original, always go straight to startDownload.
        if (item.isVideo() && (item.getOriginalFile() == null || !item.getOriginalFile().exists()) && AppUtil.shouldShowPinTip()) {
            this.owner.showWifiWarning(item);
        } else {
            this.owner.startDownload(item);
        }
    }
}
