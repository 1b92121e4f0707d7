/*
 * Keeps the gallery fragment in step with the pager. Each selection records the page in
 * selectedIds and stores it in the static currentPosition, then refreshes the title and buttons.
 * It shows the full image when one is ready: a GIF whose file exists, or a bitmap already in the
 * adapter's cache.
 */
package com.dradavan.lynx.view.gallery;

import android.support.v4.view.ViewPager;

import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.util.LogUtil;

class PagePageChangeListener implements ViewPager.OnPageChangeListener {
    final GalleryFragment owner;

    PagePageChangeListener(GalleryFragment galleryFragment) {
        this.owner = galleryFragment;
    }

    @Override
    public void onPageSelected(int position) {
        this.owner.selectedIds.add(position);
        // The click listeners in this package read this static field at click time to find the
        // current item.
        GalleryFragment.currentPosition = position;
        this.owner.updateTitle(position);
        PhotoFile item = (PhotoFile) this.owner.adapter.getItems().get(position);
        if (position == GalleryFragment.selectedPosition) {
            LogUtil.logWarning("likun", "onPageSelected() updateBottom originalName = " + item.getMimeType() + " isVideo = " + item.isVideo());
        }
        this.owner.updateButtons(item);
        // GIFs are shown from the file rather than from the bitmap cache; a GIF with no local file
        // falls through to the cache check.
        if (GalleryAdapter.isGif(item) && item.getOriginalFile().exists()) {
            this.owner.adapter.displayPhoto(item);
        } else if (this.owner.adapter.isBitmapCached(position)) {
            String id = GalleryAdapter.getItemId(item) + "";
            LogUtil.logWarning("likun", "onPageSelected() displayPhoto position = " + position + " id = " + id);
            this.owner.adapter.displayPhotoById(id);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
