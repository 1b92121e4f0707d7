/*
 * Reopens the fragment's menu popup at the clicked view's top edge, measured in window
 * coordinates.
 */
package com.dradavan.lynx.view.gallery;

import android.view.View;

class ShowPopupClickListener implements View.OnClickListener {
    final GalleryFragment owner;

    ShowPopupClickListener(GalleryFragment galleryFragment) {
        this.owner = galleryFragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.dismissMenu();
        int[] location = new int[2];
        v.getLocationInWindow(location);
        int y = location[1];
        // menuPopup is used right after showMenu with no null check, so showMenu must set it.
        this.owner.showMenu();
        this.owner.menuPopup.showAtLocation(v, 53, 0, y);
    }
}
