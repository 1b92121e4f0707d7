/*
 * Forwards a tap on a still photo to the controller as onPhotoClick(true); the view argument is
 * ignored.
 */
package com.dradavan.lynx.view;

import android.view.View;

class PhotoClickListener3 implements View.OnClickListener {
    final PhotoPagerAdapter adapter;

    PhotoClickListener3(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.controller.onPhotoClick(true);
    }
}
