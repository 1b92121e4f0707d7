/*
 * Closes the menu, then reloads the item list through the fragment's startLoadTask.
 */
package com.dradavan.lynx.view.gallery;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
    final GalleryFragment owner;

    RefreshClickListener2(GalleryFragment galleryFragment) {
        this.owner = galleryFragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.dismissMenu();
        this.owner.startLoadTask();
    }
}
