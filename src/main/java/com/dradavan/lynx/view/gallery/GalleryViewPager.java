/*
 * A ViewPager that installs a FixedDurationScroller with quintic ease-out, so smooth page changes
 * requested through setCurrentItem last at least 1000 ms.
 */
package com.dradavan.lynx.view.gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public class GalleryViewPager extends ViewPager {

    private FixedDurationScroller scroller;
    private static final Interpolator scrollInterpolator = new QuinticEaseOutInterpolator();


    public GalleryViewPager(Context context) {
        this(context, null);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new FixedDurationScroller(this, context, scrollInterpolator);

        // Writes the custom scroller into ViewPager's private field "mScroller". Any failure is swallowed,
        // and then the custom scroller is never installed.
        try {
            Field controlField = ViewPager.class.getDeclaredField("mScroller");
            controlField.setAccessible(true);
            controlField.set(this, scroller);
        } catch (Exception e) {
            /** ignore */
        }

    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // The flag is only raised around the super call, so swipe settles and non-smooth jumps
        // keep their own durations.
        scroller.minDurationEnabled = smoothScroll;
        super.setCurrentItem(item, smoothScroll);
        scroller.minDurationEnabled = false;
    }
}
