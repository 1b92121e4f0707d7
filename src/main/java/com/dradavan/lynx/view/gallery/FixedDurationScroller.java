/*
 * Stretches scrolls started while minDurationEnabled is set to at least 1000 ms; GalleryViewPager
 * sets the flag around smooth page changes.
 */
package com.dradavan.lynx.view.gallery;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

class FixedDurationScroller extends Scroller {

    boolean minDurationEnabled;
    final GalleryViewPager pager;

    FixedDurationScroller(GalleryViewPager pager, Context context, Interpolator scrollInterpolator) {
        super(context, scrollInterpolator);
        this.pager = pager;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {

        // With the flag set, 300 ms becomes 1000 ms and 1500 ms stays 1500 ms.
        duration = minDurationEnabled ? Math.max(1000, duration) : duration;
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
