/*
 * Sends a click on an animated-image page to the photo controller's onPhotoClick.
 */
package com.dradavan.lynx.view.gallery;

import android.view.View;

class ThumbClickListener implements View.OnClickListener {
    final GalleryAdapter host;

    ThumbClickListener(GalleryAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.photoController.onPhotoClick();

    }
}
