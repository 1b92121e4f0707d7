/*
 * Adapts the pager's existing children as its pages: the count, the page objects and removals all
 * go straight to the pager's child list, and each view serves as its own page key.
 */
package com.dradavan.lynx.view.theme;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the pager's own child views as pages, each taking a fixed
 * fraction of the pager's width.
 */
class KeyboardPagerAdapter extends PagerAdapter {

    final KeyboardThemeViewPager pager;

    KeyboardPagerAdapter(KeyboardThemeViewPager keyboardThemeViewPager) {
        pager = keyboardThemeViewPager;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getPageWidth(int position) {
        // A width below 1 lets part of the next page show beside the current one.
        return .8666666666666667f;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCount() {
        return pager.getChildCount();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return pager.getChildAt(position);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the child also lowers getCount, since the count is the pager's child count.
        pager.removeViewAt(position);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
