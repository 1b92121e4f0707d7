/*
 * Keeps only the selected keyboard page interactive by walking each page's view tree and enabling
 * or disabling its leaf views.
 */
package com.dradavan.lynx.view.theme;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * This listener enables the views of the selected page and disables
 * those of all other pages.
 */
class KeyboardPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final KeyboardThemeViewPager pager;

    KeyboardPageChangeListener(KeyboardThemeViewPager keyboardThemeViewPager) {
        pager = keyboardThemeViewPager;
    }

    /**
     * Only leaf views are changed, and ViewGroups along the way keep their own enabled state.
     */
    private void setEnabledRecursive(View view, boolean enabled) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int idx = 0; idx < viewGroup.getChildCount(); idx++) {
                setEnabledRecursive(viewGroup.getChildAt(idx), enabled);
            }
        } else {
            view.setEnabled(enabled);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPageSelected(int position) {
        // Skipped unless the pager still uses its own pageAdapter, whose pages are the pager's
        // children in index order.
        if (pager.getAdapter() == pager.pageAdapter) {
            for (int idx = 0; idx < pager.getChildCount(); idx++) {
                // With three pages and position 1, child 1 is enabled and children 0 and 2 are
                // disabled.
                boolean enable = (idx == position) ? true : false;
                setEnabledRecursive(pager.getChildAt(idx), enable);
            }
        }
    }
}
