/*
 * Closes the menu, then calls the fragment's showDetail.
 */
package com.dradavan.lynx.view.gallery;

import android.view.View;

class ToggleUiClickListener implements View.OnClickListener {
    final GalleryFragment owner;

    ToggleUiClickListener(GalleryFragment galleryFragment) {
        this.owner = galleryFragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.dismissMenu();
        this.owner.showDetail();
    }
}
