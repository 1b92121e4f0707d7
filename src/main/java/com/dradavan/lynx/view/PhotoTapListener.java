/*
 * Forwards a tap on a GIF page to the controller as onPhotoClick(true); the view argument is
 * ignored.
 */
package com.dradavan.lynx.view;

import android.view.View;

class PhotoTapListener implements View.OnClickListener {
    final PhotoPagerAdapter adapter;

    PhotoTapListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.controller.onPhotoClick(true);
    }
}
