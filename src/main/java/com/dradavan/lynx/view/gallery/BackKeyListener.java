/*
 * Routes the back key on a view to GalleryAdapter.showPhoto, passing that view.
 */
package com.dradavan.lynx.view.gallery;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final GalleryAdapter owner;

    BackKeyListener(GalleryAdapter galleryAdapter) {
        this.owner = galleryAdapter;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Consume the back key and react when it is released.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                this.owner.showPhoto(v);
            }
            // Returns true for both press and release, so the back key is consumed for this view;
            // only the release triggers showPhoto.
            return true;
        }
        return false;
    }
}
