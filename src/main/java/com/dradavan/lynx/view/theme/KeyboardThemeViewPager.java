/*
 * A ViewPager that supplies its own pages. The constructor installs a KeyboardPagerAdapter bound
 * to this pager, adds a page-change listener and sets a 12 dp gap between pages, which is 24 px at
 * density 2.0.
 */
package com.dradavan.lynx.view.theme;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the pretend-mode chooser whose pages are its own children from the layout, shown by
 * {@link KeyboardPagerAdapter}; only the selected page's views are enabled.
 */
public class KeyboardThemeViewPager extends ViewPager {

    final KeyboardPagerAdapter pageAdapter = new KeyboardPagerAdapter(this);

    public KeyboardThemeViewPager(Context context) {
        this(context, null);
    }

    public KeyboardThemeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(pageAdapter);
        addOnPageChangeListener(new KeyboardPageChangeListener(this));
        setPageMargin((int) (12 * context.getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The pages were added while inflating, after the adapter was set.
        if (getAdapter() == pageAdapter) {
            pageAdapter.notifyDataSetChanged();
        }
    }
}
