/*
 * Keeps the photo pager's overlay in step with the page the user lands on. Only onPageSelected
 * does any work, and the scroll callbacks are empty.
 */
package com.dradavan.lynx.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dradavan.lynx.sync.model.MediaFile;
import com.dradavan.lynx.util.LogUtil;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    final PhotoPagerFragment fragment;

    PhotoPageChangeListener(PhotoPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Writes the shared static position that MarkClickListener and PhotoClickListener2 read to
        // find the current file.
        fragment.currentPosition = position;
        MediaFile file = (MediaFile)fragment.pagerAdapter.getItems().get(position);
        if (fragment.activity.isSelected(file)) {
            fragment.selectedIcon.setVisibility(View.VISIBLE);
            fragment.unselectedIcon.setVisibility(View.GONE);
        } else {
            fragment.selectedIcon.setVisibility(View.GONE);
            fragment.unselectedIcon.setVisibility(View.VISIBLE);
        }
        // A GIF whose file exists on disk goes to showGif. Any other file is shown by id only when
        // the adapter reports its position as cached.
        if (PhotoPagerAdapter.isGif(file) && file.getFile().exists()) {
            fragment.pagerAdapter.showGif(file);
        } else {
            if (fragment.pagerAdapter.isCached(position)) {
                // The numeric item id becomes a String key, so id 42 is passed to showPhotoById as
                // "42".
                String id = (new StringBuilder()).append("").append(PhotoPagerAdapter.itemId(file)).toString();
                LogUtil.logWarning("jdoe",
                        (new StringBuilder()).append("onPageSelected()").append(" displayPhoto position = ").append(position).append(" id = ")
                                .append(id).toString());
                fragment.pagerAdapter.showPhotoById(id);
            }
        }
    }
}
