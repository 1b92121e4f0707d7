/*
 * On any touch, closes the fragment's menu popup while the captured view is shown and clears
 * menuPopup. It returns false, so the touch still reaches the touched view.
 */
package com.dradavan.lynx.view.gallery;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissTouchListener implements View.OnTouchListener {
    final GalleryFragment owner;
    final View view;

    PopupDismissTouchListener(GalleryFragment galleryFragment, View view) {
        this.owner = galleryFragment;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.view != null && this.view.isShown()) {
            this.owner.menuPopup.dismiss();
            this.owner.menuPopup = null;
        }
        return false;
    }
}
